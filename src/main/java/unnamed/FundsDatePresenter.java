/*
 * Holds the selected period for a funds screen and keeps the view's date label and period picker
 * in step with it. The constructor stores view, mode and date, registers itself with the view,
 * looks up the request helper, then runs init, which records today and defaults the date to
 * January 1 of the current year. Mode 3 works by year, 2 by month and any other value by day, and
 * each select method rebuilds the date at its own granularity. After destroy the view is null, so
 * every later view call is skipped.
 */
package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

import java.util.Calendar;

public abstract class FundsDatePresenter implements FundsHomeContract {

    public DateFormatter selectedDate;
    public DateFormatter today;
    // 3: year, 2: month, otherwise day
    public int mode;
    public FundsHomeView view;
    public FundsRequestHelper dataManager;
    /**
     * getFundsMap hands out this array as is; destroy clears it and sets it to null.
     */
    public SparseArray<TXEFundsModel> currentFunds;
    public SparseArray<TXEFundsModel> previousFunds;
    // 用于挂起API请求
    public RequestHandle pendingRequest;
    public Object lock = new Object();

    public FundsDatePresenter(FundsHomeView view, int mode, DateFormatter date) {
        this.view = view;
        this.selectedDate = date;
        this.mode = mode;
        view.setPresenter(this);
        // view is used here without a null check, so the constructor needs a non-null view even
        // though the later methods guard for null; init runs only after the helper is set.
        dataManager = CampusComponents.getInstance(view.getTxContext()).getScheduleService();
        init();
    }

    @Override
    public void init() {
        today = new DateFormatter(Calendar.getInstance().getTimeInMillis());
        if (selectedDate == null) {
            Calendar calendar = Calendar.getInstance();
            // Hour, minute and second are zeroed, but the millisecond field keeps the value read
            // from the clock by getInstance.
            calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
            selectedDate = new DateFormatter(calendar.getTimeInMillis());
        }
        if (view == null) {
            return;
        }
        if (mode == 3) {
            view.showMessage(selectedDate.formatYear());
        } else if (mode == 2) {
            view.showMessage(selectedDate.formatMonth());
        } else {
            view.showMessage(selectedDate.formatDay());
        }
    }

    /**
     * Returns the last millisecond of the selected period by moving one year, month or day forward
     * and subtracting 1. Example: in month mode with MONTH 2, MONTH becomes 3, and the first
     * moment of that month minus 1 ends the selected month; with MONTH 11, the lenient Calendar
     * rolls 12 into January of the next year.
     */
    public long getPeriodEndMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTimeInMillis());
        if (mode == 3) {
            calendar.set(Calendar.YEAR, selectedDate.getYear() + 1);
        } else if (mode == 2) {
            calendar.set(Calendar.MONTH, selectedDate.getMonth() + 1);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, selectedDate.getDayOfMonth() + 1);
        }
        return calendar.getTimeInMillis() - 1;
    }

    @Override
    public void showPeriodPicker() {
        if (mode == 3) {
            // The year picker spans today's year minus 3 through today's year, four years in all.
            int endYear = today.getYear();
            int startYear = endYear - 3;
            int initSelectedYear = selectedDate.getYear();
            if (view == null) {
                return;
            }
            view.onStatisticsLoaded(startYear, endYear, initSelectedYear);
        } else if (mode == 2) {
            int initYear = selectedDate.getYear();
            int monthEnd = 12;
            int initMonth = selectedDate.getMonth() + 1;
            // In the current year the month range stops at today's month, so later months are not
            // offered.
            if (initYear == today.getYear()) {
                monthEnd = today.getMonth() + 1;
            }
            if (view == null) {
                return;
            }
            view.onSummaryLoaded(initYear, 1, monthEnd, initMonth);
        } else {
            int initYear = selectedDate.getYear();
            int initMonth = selectedDate.getMonth() + 1;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(selectedDate.getTimeInMillis());
            // dayEnd is the length of the selected month, cut to today's day when the selected
            // month is the current one.
            int dayEnd = cal.getActualMaximum(Calendar.DATE);
            int initDay = selectedDate.getDayOfMonth();
            if (initYear == today.getYear() && initMonth == today.getMonth() + 1) {
                dayEnd = today.getDayOfMonth();
            }
            if (view == null) {
                return;
            }
            // Here the first argument is the month, while the other two modes pass a year.
            view.onTotalLoaded(initMonth, 1, dayEnd, initDay);
        }
    }

    @Override
    public void selectDay(int day) {
        // Picking the day already selected returns early, with no label update and no loading
        // calls.
        if (day == selectedDate.getDayOfMonth()) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTimeInMillis());
        calendar.set(Calendar.DAY_OF_MONTH, day);
        selectedDate = new DateFormatter(calendar.getTimeInMillis());
        if (view == null) {
            return;
        }
        view.showMessage(selectedDate.formatDay());
        view.showLoading();
        view.hideLoading();
    }

    @Override
    public void selectYear(int year) {
        if (year == selectedDate.getYear()) return;
        Calendar calendar = Calendar.getInstance();
        // Choosing a year resets the date to January 1 of that year, dropping the earlier month
        // and day.
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        selectedDate = new DateFormatter(calendar.getTimeInMillis());
        if (view == null) {
            return;
        }
        view.showMessage(selectedDate.formatYear());
        view.showLoading();
    }

    @Override
    public void selectMonth(int month) {
        if (month == selectedDate.getMonth() + 1) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTimeInMillis());
        // month arrives 1-based and Calendar months are 0-based. The day is kept, so day 31 with
        // month 4 gives April 31, which the lenient Calendar turns into May 1.
        calendar.set(Calendar.MONTH, month - 1);
        selectedDate = new DateFormatter(calendar.getTimeInMillis());
        if (view == null) {
            return;
        }
        view.showMessage(selectedDate.formatMonth());
        view.showLoading();
        view.hideLoading();
    }

    @Override
    public SparseArray<TXEFundsModel> getFundsMap() {
        return currentFunds;
    }

    @Override
    public SparseArray<TXEFundsModel> getFundsList() {
        return previousFunds;
    }

    @Override
    public void loadMoreFunds() {

    }

    @Override
    public void destroy() {
        // Cancels the pending request first, then releases both arrays, lock and view.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (currentFunds != null) {
            currentFunds.clear();
            currentFunds = null;
        }
        if (previousFunds != null) {
            previousFunds.clear();
            previousFunds = null;
        }
        lock = null;
        view = null;
    }

}
