/*
 * Hosts a paged list of makeup lessons behind three drop-down filters: date, teacher and status. A
 * presenter that reaches the field through setPresenter loads the data and calls back showLessons,
 * appendLessons or the error methods, while refresh and load-more are passed straight to it.
 * initViews needs the presenter to be set already, because the tab titles come from its current
 * filters. Choosing a filter item writes the new filter into the presenter and calls showContent.
 * Status-change events patch or remove loaded rows where they can, and otherwise mark the list for
 * a reload on the next resume.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.makeup.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel.TXETeacherFilterViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.detail.TXEMakeupDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.filter.TXEMakeupStatusFilterViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.search.TXEMakeupSearchActivity;
import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CalendarPickerController;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.DateFormatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ItemClickListener;
import unnamed.MakeupLessonCell;
import unnamed.MakeupLessonListPresenter;
import unnamed.MakeupLessonPresenter;
import unnamed.MakeupLessonView;
import unnamed.MakeupStatusChangedEvent;
import unnamed.ToastUtil;

/**
 * 补课
 */
public final class TXEMakeupMainActivity extends BaseListActivity<TXEMakeupLessonModel> implements MakeupLessonView {

    /**
     * Holds start(), the entry point that opens this screen for a given campus context.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Only setPresenter assigns this field. The instance created in preInit is not kept here, so
     * every read goes through a null check that throws UninitializedPropertyAccessException if
     * setPresenter has not run.
     */
    public MakeupLessonPresenter presenter;
    public TXETeacherFilterViewModel teacherFilterViewModel;
    public TXEMakeupStatusFilterViewModel makeupStatusFilterViewModel;
    public CalendarPickerController calendarFilterViewModel;

    /**
     * Set when a status event cannot be applied to the loaded rows. onResume then clears it and
     * reloads the list once.
     */
    public boolean needReload;

    //region lifecycle
    @Override
    public void preInit() {
        super.preInit();
        // Only constructs the presenter and discards the reference. The field is filled later
        // through setPresenter, and it must be set before onCreate runs initViews.
        new MakeupLessonListPresenter(this);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout here, so this check always passes and the view exists before onCreate
        // looks up drop_menu.
        setContentView(R.layout.txe_activity_makeup_main);
        return true;
    }

    @Override
    public CellHolder<TXEMakeupLessonModel> onCreateCell(int viewType) {
        // Every row uses the same cell type, whatever the view type.
        return new MakeupLessonCell(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }

    @Override
    public void onRefresh() {
        MakeupLessonPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        currentPresenter.refresh();
    }

    @Override
    public void onLoadMore(TXEMakeupLessonModel model) {
        MakeupLessonPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        currentPresenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has torn down. This throws if the presenter
        // was never set.
        MakeupLessonPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        currentPresenter.destroy();
    }
    //endregion

    public final void initViews() {

        setDefaultBackButton();
        setSearchText(getString(R.string.txe_makeup_search_hint));
        setSearchClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TXEMakeupMainActivity.this.getTxContext();
                TXEMakeupSearchActivity.companion.start(TXEMakeupMainActivity.this);
            }
        });

        TXDropDownMenu dropMenu = (TXDropDownMenu) this.findViewCached(R.id.drop_menu);
        // The three positions are date, teacher and status. Each starting title comes from the
        // presenter's current filter, so the tabs reflect its initial state.
        String[] tabs = new String[]{null, null, null};
        MakeupLessonPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        tabs[0] = currentPresenter.getCalendarFilter().getSimpleDateStr();
        currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        tabs[1] = currentPresenter.getTeacherFilter().getTabTitle();
        currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        tabs[2] = currentPresenter.getStatusFilter().getTabTitle();
        dropMenu.setTabs(tabs);
        ((TXDropDownMenu) this.findViewCached(R.id.drop_menu)).setOnTabClickListener(new TXDropDownMenu.TabViewProvider() {
            @Override
            public final View getTabView(int position) {
                View view;
                switch (position) {
                    case 0:
                        TXEMakeupMainActivity.getCalendarFilterViewModel(TXEMakeupMainActivity.this).updateSelection(position, TXEMakeupMainActivity.getPresenter(TXEMakeupMainActivity.this).getCalendarFilter());
                        view = TXEMakeupMainActivity.getCalendarFilterViewModel(TXEMakeupMainActivity.this).getRootView();
                        break;
                    case 1:
                        TXEMakeupMainActivity.getTeacherFilterViewModel(TXEMakeupMainActivity.this).initData(position, TXEMakeupMainActivity.getPresenter(TXEMakeupMainActivity.this).getTeacherFilter());
                        view = TXEMakeupMainActivity.getTeacherFilterViewModel(TXEMakeupMainActivity.this).getView();
                        break;
                    case 2:
                        TXEMakeupMainActivity.getMakeupStatusFilterViewModel(TXEMakeupMainActivity.this).initData(position, TXEMakeupMainActivity.getPresenter(TXEMakeupMainActivity.this).getStatusFilter());
                        view = TXEMakeupMainActivity.getMakeupStatusFilterViewModel(TXEMakeupMainActivity.this).getView();
                        break;
                    default:
                        view = null;
                }

                return view;
            }
        });
        ((TXDropDownMenu) this.findViewCached(R.id.drop_menu)).setGetContentHeight((TXDropDownMenu.ContentHeightProvider) ContentHeightGetter.instance);
        final Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        // With java.util.Calendar constants, this sets Monday as the first day of the week and
        // sets HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND to zero, which gives midnight today.
        calendar.setFirstDayOfWeek(2);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Moves back one year for the start date. Adding two years after that lands one year after
        // today, so the pickable range runs from a year back to a year ahead.
        calendar.add(1, -1);
        DateFormatter startDate = new DateFormatter(calendar.getTimeInMillis());
        calendar.add(1, 2);
        DateFormatter endDate = new DateFormatter(calendar.getTimeInMillis());
        final CalendarPickerController calendarPicker = new CalendarPickerController(this, (TXDropDownMenu) this.findViewCached(R.id.drop_menu), startDate, endDate, 3);
        calendarPicker.setListener(new ItemClickListener<TXCalendarPickerModel>() {
            @Override
            public final void onItemClick(TXCalendarPickerModel it) {
                TXDropDownMenu calendarMenu = (TXDropDownMenu) TXEMakeupMainActivity.this.findViewCached(R.id.drop_menu);

                // Only the date filter updates its tab text here, using the picker's own position,
                // before the presenter's calendar filter is replaced and the list reloaded.
                calendarMenu.setTabText(it.getSimpleDateStr(), calendarPicker.getPosition());
                TXEMakeupMainActivity.getPresenter(TXEMakeupMainActivity.this).setCalendarFilter(it);
                TXEMakeupMainActivity.this.showContent();
            }
        });
        this.calendarFilterViewModel = calendarPicker;
        TXETeacherFilterViewModel teacherFilter = new TXETeacherFilterViewModel(this, (TXDropDownMenu) this.findViewCached(R.id.drop_menu));
        teacherFilter.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public final void onItemClick(TXFilterDataModel it) {
                // Replaces the presenter's teacher filter with the chosen entry, then calls
                // showContent to reload the list.
                MakeupLessonPresenter presenter = TXEMakeupMainActivity.getPresenter(TXEMakeupMainActivity.this);
                Intrinsics.checkNotNullExpressionValue(it, "it");
                presenter.setTeacherFilter(it);
                TXEMakeupMainActivity.this.showContent();
            }
        });
        this.teacherFilterViewModel = teacherFilter;
        TXEMakeupStatusFilterViewModel statusFilter = new TXEMakeupStatusFilterViewModel(this, (TXDropDownMenu) this.findViewCached(R.id.drop_menu));
        statusFilter.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public final void onItemClick(TXFilterDataModel it) {
                // Replaces the presenter's status filter with the chosen entry. A later status
                // event checks its id against -1.
                MakeupLessonPresenter presenter = TXEMakeupMainActivity.getPresenter(TXEMakeupMainActivity.this);
                Intrinsics.checkNotNullExpressionValue(it, "it");
                presenter.setStatusFilter(it);
                TXEMakeupMainActivity.this.showContent();
            }
        });
        this.makeupStatusFilterViewModel = statusFilter;
    }

    /**
     * A lesson row matches when its lesson id and student id equal the event's. Example: a
     * matching row with a stale status is patched in place under the "no limit" filter (id -1).
     * Under a specific status filter it is removed instead, because its new status differs from
     * the one it was listed under. A matching row whose status already equals the event's does not
     * count as found, so it also sets needReload.
     */
    public final void onEventMainThread(MakeupStatusChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Iterable allData = (Iterable) this.listView.getAllData();
        // Loaded lesson whose status differs from the event; if none is loaded, reload on resume
        Object found = null;
        Iterator iterator = allData.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            TXEMakeupLessonModel item = (TXEMakeupLessonModel) next;

            if (item.lesson.id == event.getLessonId() && item.student.userId == event.getStudentId() && item.status != event.getStatus()) {
                found = next;
                break;
            }
        }

        TXEMakeupLessonModel changed = (TXEMakeupLessonModel) found;
        if (changed != null) {
            MakeupLessonPresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }

            if ((int) currentPresenter.getStatusFilter().getId() == -1) {
                changed.status = event.getStatus();
                this.listView.refreshItem(changed);
            } else {
                this.listView.removeItem(changed);
            }
        } else {
            this.needReload = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a pending change triggers exactly one reload on
        // this resume.
        if (this.needReload) {
            this.needReload = false;
            this.showContent();
        }

    }

    /**
     * The list is narrowed to the list view's element type. The presenter decides which of these
     * two methods to call for a given page.
     */
    @Override
    public void showLessons(List<? extends TXEMakeupLessonModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // showLessons replaces all data with the first page, and appendLessons appends a next
        // page.
        listView.setAllData((List<TXEMakeupLessonModel>) list);
    }


    @Override
    public void appendLessons(List<? extends TXEMakeupLessonModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        TXListView<TXEMakeupLessonModel> lessonListView = this.listView;
        Intrinsics.checkNotNullExpressionValue(lessonListView, "mListView");
        lessonListView.appendData((List<TXEMakeupLessonModel>) list);

    }

    @Override
    public void showLoadError(RequestResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Passes both result fields to the list view's load-error display. This is used for load
        // failures, while showError covers other request errors.
        listView.showLoadError(this, result.a, result.b);

    }

    @Override
    public void showError(RequestResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        listView.showError(this, result.a, result.b);

    }

    @Override
    public void setPresenter(MakeupLessonPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;

    }


    @Override
    public void onItemClick(TXEMakeupLessonModel it, View view) {
        // A null item is ignored. A locked lesson shows a toast instead of opening details, and
        // the date in the toast is financeLockDate plus 86,400,000 ms, which is one day after the
        // lock date.
        if (it != null) {
            TXELessonDetailModel lesson = it.lesson;
            Intrinsics.checkNotNullExpressionValue(lesson, "it.lesson");
            if (lesson.isLessonLocked()) {
                ToastUtil.showShortText(this.getString(R.string.txe_makeup_lock_date_pick_tips, new Object[]{(new DateFormatter(it.lesson.financeLockDate + (long) 86400000)).formatDate()}));
            } else {
                getTxContext();
                // Opens the detail screen keyed by the student's userId and the lesson id, the
                // same pair the status events match on.
                TXEMakeupDetailActivity.Companion.start(this, it.student.userId, it.lesson.id);
            }
        }

    }

    /**
     * Static accessors that anonymous listeners use to reach the activity's fields. Each one
     * throws UninitializedPropertyAccessException if its field has not been assigned yet.
     */
    public static final MakeupLessonPresenter getPresenter(TXEMakeupMainActivity activity) {
        MakeupLessonPresenter currentPresenter = activity.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return currentPresenter;
    }

    public static final TXETeacherFilterViewModel getTeacherFilterViewModel(TXEMakeupMainActivity activity) {
        TXETeacherFilterViewModel viewModel = activity.teacherFilterViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("teacherFilterViewModel");
        }

        return viewModel;
    }

    public static final TXEMakeupStatusFilterViewModel getMakeupStatusFilterViewModel(TXEMakeupMainActivity activity) {
        TXEMakeupStatusFilterViewModel viewModel = activity.makeupStatusFilterViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("makeupStatusFilerViewModel");
        }

        return viewModel;
    }

    public static final CalendarPickerController getCalendarFilterViewModel(TXEMakeupMainActivity activity) {
        CalendarPickerController viewModel = activity.calendarFilterViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendarFilterViewModel");
        }

        return viewModel;
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Builds an explicit intent for this activity and adds the campus data from txContext,
         * then starts it from that context's Android context.
         */
        public final void start(CampusContext txContext) {
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            Intent intent = new Intent(txContext.getAndroidContext(), TXEMakeupMainActivity.class);
            CampusUtils.putCampusToIntent(intent, txContext);
            txContext.getAndroidContext().startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    private static final class ContentHeightGetter implements TXDropDownMenu.ContentHeightProvider {

        public static final ContentHeightGetter instance = new ContentHeightGetter();

        @Override
        public final int getContentHeight(int position) {
            int edgeDimen;
            switch (position) {
                case 0:
                    edgeDimen = 100;
                    break;
                default:
                    edgeDimen = -1;
            }

            return edgeDimen;
        }
    }

    public HashMap viewCache;

    /**
     * Creates the map lazily and caches each view by id after its first findViewById lookup.
     * initViews calls this several times for drop_menu and gets the same view each time.
     */
    public View findViewCached(int viewId) {
        if ( viewCache == null )
            viewCache = new HashMap();
        View view = (View) viewCache.get(viewId);
        if ( view == null ) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
