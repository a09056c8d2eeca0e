/*
 * Screen that lists lesson time slots and lets the user add one. The list is loaded through the
 * settings service obtained in preInit. The empty view's add button opens a time-range picker, and
 * the chosen range is submitted and appended to the list on success. A title menu item opens the
 * lesson time manager with the items currently shown. Add, delete and update events received by
 * onEventMainThread keep the list in step with changes made elsewhere.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.manager.TXELessonTimeManagerActivity;

import java.util.List;

public class LessonTimeSelectFragment
        extends SingleSelectActivity<TXELessonTimeModel>
        implements
        LessonTimeCell.LessonTimeCallback {

    public static final String TAG = LessonTimeSelectFragment.class.getSimpleName();


    /**
     * Passed as the first argument to both service requests; onDestroy sets it to null.
     */
    public Object lock = new Object();
    /**
     * Holds only the latest submit request; the list fetch in createSearchTask is not stored here.
     */
    public RequestHandle currentRequest;
    /**
     * Stays null until preInit runs, and both createSearchTask and saveLessonTime dereference it.
     */
    public LessonService dataManager;

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_lesson_time_select));
        BaseTitleActivity.MenuItem menu = new BaseTitleActivity.MenuItem();
        menu.id = 0;
        menu.type = 2;
        menu.title = getString(R.string.tx_manager);
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{menu}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int i, Object o) {
                // Hands the manager screen every item the list currently holds.
                TXELessonTimeManagerActivity.start(LessonTimeSelectFragment.this, listView.getAllData());
            }
        });
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        // Guards against a missing empty view before wiring its add button.
        if (emptyView == null) return;
        emptyView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();
        CampusComponents component = CampusComponents.getInstance(this);
        dataManager = component.getSettingsService();
    }

    @Override
    public boolean isParamsValid() {
        // Sets the content layout as a side effect; the parameters are always reported valid.
        ViewDataBinding binder = DataBindingUtil.setContentView(this, R.layout.txe_activity_lesson_time_select);
        return true;
    }

    @Override
    public CellHolder<TXELessonTimeModel> onCreateCell(int cellType) {
        return new LessonTimeCell(this);
    }

    @Override
    public boolean isSelectionMode() {
        return false;
    }

    @Override
    public void onSelectionToggled(TXELessonTimeModel data) {

    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public RequestHandle createSearchTask(String key) {
        // The key is ignored and every lesson time is fetched. Results arriving after the screen
        // is inactive are dropped; code 0 replaces the list items, and any other code is shown
        // through showError with its code and message.
        return dataManager.fetchLessonTimes(lock, new ServiceDataRequester.ListCallback<TXELessonTimeModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXELessonTimeModel> responseList, Object extra) {
                if (!isActive()) return;
                if (apiResponse.code == 0) {
                    setItems(responseList);
                } else {
                    showError(apiResponse.code, apiResponse.message);
                }
            }
        }, null);
    }

    @Override
    public boolean isSelected(TXELessonTimeModel data) {
        return super.isSelected(data);
    }

    public void showTimePicker() {
        TimePickerDialog pickerDialog = TimePickerDialog.newInstance(null, null, null);
        pickerDialog.showDialog(getFragmentManager(), TAG, new TimePickerDialog.TimeRangeSelectListener() {
            @Override
            public void onRangeSelected(int start, int end) {
                // start and end are split into hours with /60 and minutes with %60, so an empty or
                // reversed range is ignored. For example, start 545 gives "09:05:00" and end 600
                // gives "10:00:00".
                if (start >= end) return;
                TXELessonTimeModel lessonTimeModel = new TXELessonTimeModel();
                // An id of 0 marks a slot that has not been saved yet.
                lessonTimeModel.id = 0;
                lessonTimeModel.startTime = String.format("%02d:%02d:00", start / 60, start % 60);
                lessonTimeModel.endTime = String.format("%02d:%02d:00", end / 60, end % 60);
                saveLessonTime(lessonTimeModel);
            }
        });
    }

    public void saveLessonTime(TXELessonTimeModel lessonTimeModel) {
        if (lessonTimeModel == null) return;
        // Cancelling the earlier submit keeps at most one in flight, so a stale response cannot
        // also append an item.
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        LoadingDialogs.show(this);
        currentRequest = dataManager.submitLessonTime(lock, lessonTimeModel, new ServiceDataRequester.ModelCallback<TXELessonTimeModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXELessonTimeModel responseModel, Object extra) {
                // On success the model returned by the server, not the local one, is appended to
                // the list; on failure the response handles its own error through dispatchError.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (apiResponse.code == 0) {
                    listView.addItem(responseModel);
                } else {
                    apiResponse.dispatchError();
                }
            }
        }, null);
    }

    public void onEventMainThread(LessonTimeAddEvent addEvent) {
        // Events without a lesson time are ignored, and the same check is applied to the delete
        // and update events below.
        if (addEvent == null || addEvent.lessonTime == null) return;
        insertItem(addEvent.lessonTime);
    }

    public void onEventMainThread(LessonTimeDeleteEvent deleteEvent) {
        if (deleteEvent == null || deleteEvent.lessonTime == null) return;
        removeItem(deleteEvent.lessonTime);
    }

    public void onEventMainThread(LessonTimeUpdateEvent updateEvent) {
        if (updateEvent == null || updateEvent.lessonTime == null) return;
        updateItem(updateEvent.lessonTime);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending submit so its callback does not run against a destroyed screen.
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        lock = null;
        super.onDestroy();
    }

    @Override
    public void onEditTime(TXELessonTimeModel lessonTimeModel) {

    }
}
