/*
 * Shows a funds screen in one of three modes, chosen by the "intent.type" extra: 3 is the overview
 * built with FundsListLoader, 2 is the month mode built with FundsMonthPresenter, and every other
 * value is built with FundsListPresenter. That last group includes the 0 written by
 * launchDayDetail. The activity is the view side of a presenter contract. preInit builds the
 * presenter, which registers itself through setPresenter. After that, list events, title clicks
 * and picker choices go to the presenter, and its callbacks fill the list, the header summary and
 * the month, year or day pickers. The header shows one funds record with receipt and refund
 * sub-lists, one visible at a time. Tapping a month or day row starts another instance of this
 * activity with that row's start time and the presenter's data.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.funds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.DateFormatter;
import unnamed.DayPickerDialog;
import unnamed.FundsCellPresenter;
import unnamed.FundsFooterCell;
import unnamed.BaseReceiptRefundBinding;
import unnamed.FundsItemAdapter;
import unnamed.FundsListLoader;
import unnamed.FundsListPresenter;
import unnamed.FundsMonthPresenter;
import unnamed.FundsHomeContract;
import unnamed.FundsHomeView;
import unnamed.MonthPickerDialog;
import unnamed.YearPickerDialog;
import unnamed.TxeActivityFundsHomeBinding;
import android.databinding.DataBindingUtil;

public class TXEFundsHomeActivity extends BaseListActivity<TXEFundsModel> implements FundsHomeView, View.OnClickListener {

    /**
     * Assigned in isParamsValid; onCreate reads backButton and titleText from it after
     * super.onCreate, so it must be set by then.
     */
    public TxeActivityFundsHomeBinding activityBinding;
    /**
     * Stays null until onCreateHeaderView receives a header view; onFundsDetailLoaded returns
     * early while it is null.
     */
    public BaseReceiptRefundBinding headerBinding;
    /**
     * Both adapters are created on the first onFundsDetailLoaded and reused for later records,
     * which only replace their items.
     */
    public FundsItemAdapter receiptAdapter;
    public FundsItemAdapter refundAdapter;

    public FundsHomeContract presenter;
    /**
     * Screen mode read in preInit: 3 is the overview, 2 the month mode, anything else the list
     * mode.
     */
    public int type;

    /**
     * Exactly one of these two flags is true: onClick flips them and onFundsDetailLoaded reads
     * them, so a reloaded record keeps the sub-list the user last picked.
     */
    public boolean receiptSelected = true;
    public boolean refundSelected = false;

    @Override
    public boolean isParamsValid() {
        activityBinding = DataBindingUtil.setContentView(this, R.layout.txe_activity_funds_home);
        return true;
    }

    @Override
    public void preInit() {
        Bundle bundle = getIntent().getExtras();
        // The defaults apply only when the intent has no extras at all; with an extras bundle, all
        // three values are read from it and an absent key gives null (type falls back to 3).
        type = 3;
        DateFormatter dateFormatter = new DateFormatter(0);
        SparseArray<TXEFundsModel> dayList = new SparseArray<>();

        if (bundle != null) {
            type = bundle.getInt("intent.type", 3);
            dateFormatter = (DateFormatter) bundle.getSerializable("intent.data");
            dayList = bundle.getSparseParcelableArray("intent.content");
        }

        // the presenter hands itself back through setPresenter
        switch (type) {
            case 3:
                new FundsListLoader(this, dateFormatter);
                break;
            case 2:
                new FundsMonthPresenter(this, dateFormatter, dayList);
                break;
            // Reached by the type 0 that launchDayDetail writes, as well as by any unknown type.
            default:
                new FundsListPresenter(this, dateFormatter, dayList);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityBinding.backButton.setOnClickListener(this);
        activityBinding.titleText.setOnClickListener(this);

        // Paging is switched on only for modes other than 3 and 2, e.g. the type 0 screen opened
        // by launchDayDetail.
        if (type == 3) {
            listView.setLoadMoreEnabled(false);
        } else if (type == 2) {
            listView.setLoadMoreEnabled(false);
        } else {
            listView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public CellHolder<TXEFundsModel> onCreateCell(int viewType) {
        // The view type comes from getItemViewType, i.e. the model's type field. 4 gets the footer
        // cell; every other value, including 0 for a null item, gets a FundsCellPresenter given
        // that type.
        switch (viewType) {
            case 2:
            case 3:
                return new FundsCellPresenter(viewType);
            case 4:
                return new FundsFooterCell();
            default:
                return new FundsCellPresenter(viewType);
        }
    }

    @Override
    public void onCreateHeaderView(@Nullable View headerView) {
        // A layout without a header leaves headerBinding null, which makes onFundsDetailLoaded a
        // no-op.
        if (headerView == null) {
            return;
        }
        headerBinding = BaseReceiptRefundBinding.bind(headerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after destroy drops the activity's reference to a presenter that has
        // been torn down.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadFunds();
    }

    @Override
    public void showLoading() {
        listView.reload();
    }

    @Override
    public void hideLoading() {
        // Hides the summary block that onFundsDetailLoaded made visible; the main list is not
        // touched.
        headerBinding.rlContent.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(@Nullable TXEFundsModel item) {
        // The model's type doubles as the row's view type, which onCreateCell and onItemClick both
        // switch on.
        if (item != null) {
            return item.type;
        }
        return 0;
    }

    @Override
    public void onItemClick(TXEFundsModel item, View view) {
        if (item == null) {
            return;
        }
        // Month rows (type 2) open the month screen with the months loaded here, and day rows
        // (type 3) open the day screen with the days; other types do nothing on click.
        switch (item.type) {
            case 2:
                // The tapped row's startTime becomes the child screen's "intent.data" date.
                launchMonthDetail(this, item.startTime, presenter.getFundsMap());
                break;
            case 3:
                launchDayDetail(this, item.startTime, presenter.getFundsList());
                break;
        }
    }

    @Override
    public void onLoadMore(TXEFundsModel fundsModel) {
        presenter.loadMoreFunds();
    }

    @Override
    public void setPresenter(FundsHomeContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are shown in the title bar, replacing its current text.
        activityBinding.titleText.setText(message);
    }

    @Override
    public void onSummaryLoaded(int selectedYear, int selectedMonth, int maxYear, int maxMonth) {
        // The presenter supplies the current and the latest allowed year and month; the chosen
        // value goes straight back through selectMonth.
        MonthPickerDialog.newInstance(selectedYear, selectedMonth, maxYear, maxMonth)
                .show(getFragmentManager(), "TXEFundsHomeActivity", new MonthPickerDialog.OnMonthSelectedListener() {
                    @Override
                    public void onMonthSelected(int years) {
                        presenter.selectMonth(years);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The header branches match only llReceipt and llRefund. Their listeners are set by
        // onFundsDetailLoaded after its null check, so headerBinding is set whenever one of them
        // is clicked.
        if (v == activityBinding.backButton) {
            finish();
        } else if (v == activityBinding.titleText) {
            presenter.showPeriodPicker();
        } else if (v == headerBinding.llReceipt) {
            // Switching tabs only swaps visibility and the arrow background; both adapters keep
            // their items.
            receiptSelected = true;
            refundSelected = false;
            headerBinding.rvReceipt.setVisibility(View.VISIBLE);
            headerBinding.rvRefund.setVisibility(View.GONE);

            headerBinding.llReceipt.setBackgroundResource(R.drawable.txe_ic_funds_select_arrow);
            headerBinding.llRefund.setBackgroundResource(R.drawable.txe_ic_funds_unselect);
        } else if (v == headerBinding.llRefund) {
            receiptSelected = false;
            refundSelected = true;
            headerBinding.rvReceipt.setVisibility(View.GONE);
            headerBinding.rvRefund.setVisibility(View.VISIBLE);

            headerBinding.llReceipt.setBackgroundResource(R.drawable.txe_ic_funds_unselect);
            headerBinding.llRefund.setBackgroundResource(R.drawable.txe_ic_funds_select_arrow);
        }
    }

    @Override
    public void onStatisticsLoaded(int selectedYear, int selectedMonth, int pageSize) {
        // Same pattern as the month picker, with the chosen page passed to selectYear.
        YearPickerDialog.newInstance(selectedYear, selectedMonth, pageSize)
                .show(getFragmentManager(), "TXEFundsHomeActivity", new YearPickerDialog.OnYearSelectedListener() {
                    @Override
                    public void onYearSelected(int page) {
                        presenter.selectYear(page);
                    }
                });
    }

    @Override
    public void onFundsDeleted(long id, String message) {
        // Both error callbacks pass this activity, the id and the message to the list view:
        // deletion maps to the refresh error, update to the load-more error.
        listView.showRefreshError(this, id, message);
    }

    @Override
    public void onFundsUpdated(long id, String message) {
        listView.showLoadMoreError(this, id, message);
    }

    @Override
    public void onFundsListAppended(List<TXEFundsModel> list) {
        // The two list callbacks cross over: this one calls setAllData, while onFundsListLoaded
        // calls appendData.
        listView.setAllData(list);
    }

    @Override
    public void onTotalLoaded(int selectedYear, int selectedMonth, int pageSize, int selectedDay) {
        // The day picker also takes the selected day; the picked day is passed to selectDay.
        DayPickerDialog.newInstance(selectedYear, selectedMonth, pageSize, selectedDay)
                .show(getFragmentManager(), "TXEFundsHomeActivity", new DayPickerDialog.DayPickListener() {
                    @Override
                    public void onDayPicked(int day) {
                        presenter.selectDay(day);
                    }
                });
    }

    @Override
    public void onFundsListLoaded(List<TXEFundsModel> list) {
        listView.appendData(list);
    }

    @Override
    public void onFundsDetailLoaded(TXEFundsModel item) {
        // Skips silently when no header exists or no record came back.
        if (headerBinding == null || item == null) {
            return;
        }

        headerBinding.rlContent.setVisibility(View.VISIBLE);
        Context context = headerBinding.tvIncreaseValue.getContext();

        // The sign of increaseMoney picks the text and colour. Zero shows the bare formatted
        // amount in TX_CO_BNINE; negative uses txe_funds_down_format with TX_CO_RED_V3; positive
        // uses txe_funds_up_format with TX_CO_GREEN_V3. Example: -500 fills the down format with
        // getFormatIncreaseMoney().
        if (item.increaseMoney == 0) {
            headerBinding.tvIncreaseValue.setText(item.getFormatIncreaseMoney());
            headerBinding.tvIncreaseValue.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BNINE));
        } else if (item.increaseMoney < 0) {
            headerBinding.tvIncreaseValue.setText(context.getString(R.string.txe_funds_down_format, item.getFormatIncreaseMoney()));
            headerBinding.tvIncreaseValue.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED_V3));
        } else {
            headerBinding.tvIncreaseValue.setText(context.getString(R.string.txe_funds_up_format, item.getFormatIncreaseMoney()));
            headerBinding.tvIncreaseValue.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GREEN_V3));
        }

        // Type 0 records get the month label, all others the month-and-day label; the +1 turns a
        // getMonth() of 0 into month 1.
        if (item.type == 0) {
            headerBinding.tvTime.setText(context.getString(R.string.txe_funds_month_total_format, item.startTime.getMonth() + 1));
        } else {
            headerBinding.tvTime.setText(context.getString(R.string.txe_funds_day_total_format, (item.startTime.getMonth() + 1), item.startTime.getDay()));
        }

        headerBinding.tvReceiptValue.setText(context.getString(R.string.txe_funds_up_format, item.getFormatReceiptMoney()));
        // Listeners are registered here because header views are reachable only once
        // onCreateHeaderView has bound them; each tab also carries the record as its tag.
        headerBinding.llReceipt.setOnClickListener(this);
        headerBinding.llReceipt.setTag(item);
        headerBinding.tvRefundValue.setText(context.getString(R.string.txe_funds_down_format, item.getFormatRefundMoney()));
        headerBinding.llRefund.setOnClickListener(this);
        headerBinding.llRefund.setTag(item);

        // Adapter and layout manager are attached once; later records only replace the items.
        if (receiptAdapter == null) {
            receiptAdapter = new FundsItemAdapter();
            headerBinding.rvReceipt.setLayoutManager(new LinearLayoutManager(context));
            headerBinding.rvReceipt.setAdapter(receiptAdapter);
        }
        receiptAdapter.setItems(item.receiptList);
        // Visibility is reapplied from the flags so a new record keeps the selected tab.
        if (receiptSelected) {
            headerBinding.rvReceipt.setVisibility(View.VISIBLE);
        } else {
            headerBinding.rvReceipt.setVisibility(View.GONE);
        }

        if (refundAdapter == null) {
            refundAdapter = new FundsItemAdapter();
            headerBinding.rvRefund.setAdapter(refundAdapter);
            headerBinding.rvRefund.setLayoutManager(new LinearLayoutManager(context));
        }
        refundAdapter.setItems(item.refundList);
        if (refundSelected) {
            headerBinding.rvRefund.setVisibility(View.VISIBLE);
        } else {
            headerBinding.rvRefund.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a month-mode copy of this screen (type 2) for the given date and records, carrying the
     * campus over from the caller.
     */
    public static void launchMonthDetail(CampusContext mContext, @NonNull DateFormatter dateFormatter, @NonNull SparseArray<TXEFundsModel> arrayList) {
        Intent i = new Intent(mContext.getAndroidContext(), TXEFundsHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent.type", 2);
        bundle.putSerializable("intent.data", dateFormatter);
        bundle.putSparseParcelableArray("intent.content", arrayList);
        i.putExtras(bundle);
        CampusUtils.putCampusToIntent(i, mContext);
        mContext.getAndroidContext().startActivity(i);
    }

    public static void launchDayDetail(CampusContext mContext, @NonNull DateFormatter dateFormatter, @NonNull SparseArray<TXEFundsModel> arrayList) {
        Intent i = new Intent(mContext.getAndroidContext(), TXEFundsHomeActivity.class);
        Bundle bundle = new Bundle();
        // The day screen uses type 0, which preInit routes to FundsListPresenter and onCreate
        // gives paging.
        bundle.putInt("intent.type", 0);
        bundle.putSerializable("intent.data", dateFormatter);
        bundle.putSparseParcelableArray("intent.content", arrayList);
        i.putExtras(bundle);
        CampusUtils.putCampusToIntent(i, mContext);
        mContext.getAndroidContext().startActivity(i);
    }

    public static void launchOverview(CampusContext mContext) {
        Intent i = new Intent(mContext.getAndroidContext(), TXEFundsHomeActivity.class);
        Bundle bundle = new Bundle();
        // Only the type is set, so this screen starts without a date or preloaded records.
        bundle.putInt("intent.type", 3);
        i.putExtras(bundle);
        CampusUtils.putCampusToIntent(i, mContext);
        mContext.getAndroidContext().startActivity(i);
    }
}
