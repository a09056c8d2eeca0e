/*
 * The activity lets a user pick the lessons and orders of one student's class to transfer out,
 * shown on two pager tabs: arranged and not arranged. Each user action goes to a
 * TransferRollOutContract presenter, which updates the screen through the TransferRollOutView
 * callbacks: student info, the two lists, charge totals, balance, select-all state and the bottom
 * bar. Views are bound in isParamsValid, intent extras are read and the presenter is created in
 * initData, and listeners and the pager are wired in initUi, before onCreate starts the first
 * load. The two list views are created lazily by the inner pager adapter, so showRollOutLists,
 * showLoadError, showProgress and refreshLists check them for null first. Bus events either close
 * the screen or mark the lists for a refresh on the next resume.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutStudentCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollin.choosecourse.TXETransferChooseCourseActivity;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.List;

import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellFactory;
import unnamed.LoadMoreCallback;
import unnamed.CellHolder;
import unnamed.BaseTitleActivity;
import unnamed.ChargeModeProvider;
import unnamed.DurationFormatter;
import unnamed.EmptyViewListener;
import unnamed.FinishEvent;
import unnamed.ListItemClickListener;
import unnamed.ItemViewTypeListener;
import unnamed.OnRefreshListener;
import unnamed.PopupMenu;
import unnamed.RollOutRefreshEvent;
import unnamed.StudentClassChangedEvent;
import unnamed.ToastUtil;
import unnamed.TransferRollOutLessonCell;
import unnamed.TransferRollOutOrderCell;
import unnamed.TransferRollOutPresenter;
import unnamed.TransferRollOutContract;
import unnamed.TransferRollOutView;

/**
 * The activity is its own cell factory, view-type resolver and refresh, load-more and item-click
 * listener for both lists, and it also receives the roll-out toggles from order and lesson cells.
 */
public class TXETransferRollOutActivity extends BaseTitleActivity implements TransferRollOutView, ChargeModeProvider, TransferRollOutOrderCell.RollOutListener, TransferRollOutLessonCell.RollOutListener,
        View.OnClickListener, OnRefreshListener, LoadMoreCallback<TXETransferRollOutBaseModel>, CellFactory<TXETransferRollOutBaseModel>, ItemViewTypeListener<TXETransferRollOutBaseModel>, ListItemClickListener<TXETransferRollOutBaseModel> {

    public TextView courseNameView;
    public TextView numberView;
    public TXMoneyView amountView;
    public TextView rollOutView;
    public ImageButton tipsButton;

    public PagerSlidingTabStrip tabStrip;
    public UnScrollViewPager viewPager;
    public TXListView<TXETransferRollOutBaseModel> arrangedList;
    public TXListView<TXETransferRollOutBaseModel> notArrangedList;

    public TXMoneyView sumView;
    public CheckBox selectAllBox;
    public TextView nextView;

    public View bottomLayout;

    public View quitTipsLayout;
    public CheckBox quitClassBox;

    public TextView hintView;

    /**
     * studentId, classId, courseName, teacherName and courseType come from the intent in initData;
     * missing ids default to 0 and a missing course type reads as null.
     */
    public long studentId;
    public long classId;
    public String courseName;
    public String teacherName;
    public TXErpModelConst.OrgCourseType courseType;

    /**
     * Set only through setPresenter; initData dereferences it right after constructing
     * TransferRollOutPresenter.
     */
    public TransferRollOutContract presenter;

    /**
     * Kept in a field so the select-all box can be detached from it and reattached around changes
     * made by code.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public TabPagerAdapter pagerAdapter;

    /**
     * Set by RollOutRefreshEvent and consumed in onResume.
     */
    public boolean needRefresh = false;

    /**
     * Puts each value under the key that initData reads back, with courseType travelling as a
     * Serializable extra and the campus added by CampusUtils, then starts the activity from the
     * campus's Android context.
     */
    public static void start(CampusContext campusContext, long studentId, long classId, String courseName, String teacherName, TXErpModelConst.OrgCourseType courseType) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXETransferRollOutActivity.class);
        intent.putExtra("student.id", studentId);
        intent.putExtra("class.id", classId);
        intent.putExtra("course.name", courseName);
        intent.putExtra("teacher.name", teacherName);
        intent.putExtra("course.type", courseType);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onRollOut(TXETransferRollOutLessonModel lesson) {
        // Lesson cells call this when the user toggles a lesson; the lesson is passed on to the
        // presenter unchanged.
        presenter.onLessonRollOutChanged(lesson);
    }

    @Override
    public void setPresenter(TransferRollOutContract presenter) {
        this.presenter = presenter;
        // init runs as soon as the presenter is stored, so it comes before any other presenter
        // call made by initData.
        presenter.init();
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and binds every view field; the only listener attached here is the
        // next button's, and the method always reports the params as valid.
        setContentView(R.layout.txe_activity_transfer_roll_out);
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        numberView = (TextView) findViewById(R.id.tv_number);
        amountView = (TXMoneyView) findViewById(R.id.tv_amount);
        rollOutView = (TextView) findViewById(R.id.tv_transfer_roll_out);
        tipsButton = (ImageButton) findViewById(R.id.ib_tips);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.viewpager_indicator);
        viewPager = (UnScrollViewPager) findViewById(R.id.viewpager);

        sumView = (TXMoneyView) findViewById(R.id.mv_sum);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        nextView = (TextView) findViewById(R.id.tv_next);

        bottomLayout = findViewById(R.id.ll_bottom);

        quitTipsLayout = findViewById(R.id.rl_quit_tips);
        quitClassBox = (CheckBox) findViewById(R.id.cb_quit_class);

        hintView = (TextView) findViewById(R.id.tv_hint);

        nextView.setOnClickListener(this);
        return true;
    }

    @Override
    public void showRollOutLists(List<TXETransferRollOutBaseModel> arrangedLessons, List<TXETransferRollOutBaseModel> notArrangedLessons) {
        // Either list is null until the pager has instantiated its page; a list made after
        // the data arrived asks for it again (createListView).
        if (arrangedList != null) {
            arrangedList.setAllData(arrangedLessons);
        }
        if (notArrangedList != null) {
            notArrangedList.setAllData(notArrangedLessons);

            // Switches to the second tab only when not-arranged items exist and there are no
            // arranged ones: with 0 arranged and 3 not arranged the user lands on tab 1; with 2
            // and 3 the pager stays where it is.
            if (notArrangedLessons != null && !notArrangedLessons.isEmpty()) {
                if (arrangedLessons == null || arrangedLessons.isEmpty()) {
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public TXModelConst.ChargeMode getChargeMode() {
        // Cells reach the charge mode through the ChargeModeProvider interface; the activity holds
        // no mode of its own and asks the presenter each time.
        return presenter.getChargeMode();
    }

    @Override
    public void showLoadError(long code, String message) {
        // The same error goes to whichever lists exist; a page the pager has not built yet gets
        // nothing.
        if (arrangedList != null) {
            arrangedList.showError(this, code, message);
        }
        if (notArrangedList != null) {
            notArrangedList.showError(this, code, message);
        }
    }

    @Override
    public void openChooseCourse(long studentId, long classId, long courseId, int rollOutAmount, int rollOutNumber, boolean rollOutQuit, TXModelConst.ChargeMode chargeMode, List<TXETransferRollOutOrderModel> orders, List<TXETransferRollOutLessonModel> lessons) {
        // Same values, except that chargeMode moves from before the lists to the last argument of
        // start.
        TXETransferChooseCourseActivity.start(this, studentId, classId, courseId, rollOutAmount, rollOutNumber, rollOutQuit, orders, lessons, chargeMode);
    }

    @Override
    public void showProgress() {
        if (arrangedList != null) {
            arrangedList.showLoading();
        }
        if (notArrangedList != null) {
            notArrangedList.showLoading();
        }
    }

    @Override
    public void showBottomBar() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomBar() {
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showChargeInfo(TXModelConst.ChargeMode mode, int lessonCount, int orderCount) {
        // DURATION formats both counts with DurationFormatter inside the hours string, and COUNT
        // puts them into the number string; for example COUNT with 3 and 5 fills both placeholders
        // of the roll-out text with number strings for 3 and 5. Any other mode leaves the text as
        // it was, which starts as "0", "0" from initUi.
        if (mode == TXModelConst.ChargeMode.DURATION) {
            rollOutView.setText(getString(R.string.txe_transfer_roll_out, getString(R.string.txe_transfer_hours, DurationFormatter.format(lessonCount)),
                    getString(R.string.txe_transfer_hours, DurationFormatter.format(orderCount))));
        } else if (mode == TXModelConst.ChargeMode.COUNT) {
            rollOutView.setText(getString(R.string.txe_transfer_roll_out, getString(R.string.txe_transfer_number, lessonCount),
                    getString(R.string.txe_transfer_number, orderCount)));
        }
    }

    @Override
    public void setAllSelected(boolean allSelected, boolean quitClass) {
        // The listener is detached while the box is set, so that a change made by the code does
        // not call presenter.selectAll and loop back into the presenter. It is reattached
        // afterwards.
        selectAllBox.setOnCheckedChangeListener(null);
        selectAllBox.setChecked(allSelected);
        selectAllBox.setOnCheckedChangeListener(checkedListener);

        // The pager's bottom padding grows from 50 to 90 dp while the quit tips are shown, so the
        // list stays clear of the taller bottom area.
        if (quitClass) {
            quitTipsLayout.setVisibility(View.VISIBLE);
            quitClassBox.setChecked(true);

            viewPager.setPadding(0, 0, 0, DisplayUtils.dip2px(this, 90));
        } else {
            quitTipsLayout.setVisibility(View.GONE);
            quitClassBox.setChecked(false);

            viewPager.setPadding(0, 0, 0, DisplayUtils.dip2px(this, 50));
        }
    }

    @Override
    public void showNothingSelected() {
        // The select-a-lesson prompt.
        ToastUtil.showShortText(getString(R.string.txe_transfer_please_select_roll_out_lesson));
    }

    @Override
    public void onClick(View view) {
        // The next button is the only view wired to this listener; the quit box's current state is
        // sent along, so the presenter sees whether the user kept quitting the class.
        if (view.getId() == R.id.tv_next) {
            presenter.showSelectionDetail(quitClassBox.isChecked());
        }
    }

    /**
     * Two fixed pages, 0 for arranged and 1 for not arranged, with the titles and views picked by
     * position; the adapter also acts as the tab strip's page-change listener, with empty
     * callbacks.
     */
    public class TabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the activity fields still hold the list, so
            // instantiateItem adds the same instance back with its data.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.txe_transfer_arranged);
                case 1:
                    return getString(R.string.txe_transfer_not_arranged);
                default:
                    // getCount is 2, so only positions 0 and 1 reach this switch in normal use.
                    return "";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            switch (position) {
                case 0:
                    // The list is created once and reused after the pager destroys the page, which
                    // keeps the data set by showRollOutLists.
                    if (arrangedList == null) {
                        arrangedList = createListView(LayoutInflater.from(TXETransferRollOutActivity.this), container);
                    }
                    container.addView(arrangedList);
                    return arrangedList;
                case 1:
                    if (notArrangedList == null) {
                        notArrangedList = createListView(LayoutInflater.from(TXETransferRollOutActivity.this), container);
                    }
                    container.addView(notArrangedList);
                    return notArrangedList;
            }
            // Positions other than 0 and 1 add nothing to the container.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        public final TXListView<TXETransferRollOutBaseModel> createListView(LayoutInflater inflater, ViewGroup container) {
            // The list is inflated with attachToRoot false because instantiateItem adds it to the
            // container itself; the cast relies on the layout's root being a TXListView.
            TXListView<TXETransferRollOutBaseModel> listView = (TXListView<TXETransferRollOutBaseModel>) inflater.inflate(R.layout.txe_layout_transfer_roll_out_list, container, false);
            listView.setOnRefreshListener(TXETransferRollOutActivity.this);
            listView.setOnLoadMoreListener(TXETransferRollOutActivity.this);
            listView.setOnCreateCellListener(TXETransferRollOutActivity.this);
            listView.setOnGetItemViewTypeListener(TXETransferRollOutActivity.this);
            listView.setOnItemClickListener(TXETransferRollOutActivity.this);
            // An answer that came before the pager made this page went to no list: the new list
            // asks for the lists again, as a pull to refresh does.
            listView.startRefresh();

            return listView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData comes first because initUi writes courseName into the header and the presenter
        // must exist before any listener can call it; onRefresh then resets the selection and
        // starts the load.
        initData();
        initUi();

        onRefresh();
    }

    @Override
    public CellHolder<TXETransferRollOutBaseModel> onCreateCell(int viewType) {
        // The view type comes from getItemViewType, that is, the model's cellType: 1 builds an
        // order cell and 2 a lesson cell; any other value, including the 0 given for null data,
        // builds no cell.
        switch (viewType) {
            case 1:
                return new TransferRollOutOrderCell(this, this, this, this);
            case 2:
                return new TransferRollOutLessonCell(this, this);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    public void onEventMainThread(FinishEvent event) {
        // A null event is ignored; any real FinishEvent closes the screen.
        if (event == null) {
            return;
        }

        finish();
    }

    @Override
    public void onLoadMore(TXETransferRollOutBaseModel data) {

    }

    @Override
    public void onRefresh() {
        // The select-all box is reset without firing checkedListener, for the same reason as in
        // setAllSelected. The sum is then cleared before a new load.
        selectAllBox.setOnCheckedChangeListener(null);
        selectAllBox.setChecked(false);
        selectAllBox.setOnCheckedChangeListener(checkedListener);

        sumView.setMoney(0.0);

        // Uses the ids read by initData, which are 0 when the intent lacked them.
        presenter.loadRollOutItems(studentId, classId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the lists are refreshed, so one RollOutRefreshEvent causes exactly
        // one refresh on the next resume, even if it arrived while the screen was in the
        // background.
        if (needRefresh) {
            needRefresh = false;
            refreshLists();
        }
    }

    @Override
    public void onItemClick(TXETransferRollOutBaseModel data, View view) {

    }

    @Override
    public void showStudentInfo(TXETransferRollOutStudentCourseInfoModel student) {
        courseNameView.setText(student.courseName);
        // leftAmount is in cents; multiplying by 1.0 makes the division floating point, so 12345
        // shows as 123.45 and not as 123.
        amountView.setMoney(student.leftAmount * 1.0 / 100);
        if (student.chargeMode == TXModelConst.ChargeMode.DURATION) {
            // The left number uses the same per-mode formatting as showChargeInfo; other modes
            // leave the "0" set by initUi.
            numberView.setText(getString(R.string.txe_transfer_hours, DurationFormatter.format(student.totalLeftNumber)));
        } else if (student.chargeMode == TXModelConst.ChargeMode.COUNT) {
            numberView.setText(getString(R.string.txe_transfer_number, student.totalLeftNumber));
        }

        // TextUtils.isEmpty is true for null as well as "", so both hide the hint.
        if (TextUtils.isEmpty(student.hint)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(student.hint);
        }
    }

    @Override
    public void showNothingToRollOut() {
        // Header, header info, bottom handle and tab indicator are all hidden, leaving only the
        // arranged list, which is emptied and given an empty view with the nothing-to-transfer
        // text.
        findViewById(R.id.rl_header).setVisibility(View.GONE);
        findViewById(R.id.rl_header_info).setVisibility(View.GONE);
        findViewById(R.id.ll_handle_bottom).setVisibility(View.GONE);
        findViewById(R.id.viewpager_indicator).setVisibility(View.GONE);

        arrangedList.setAllData(null);
        arrangedList.setOnCreateEmptyViewListener(new EmptyViewListener() {
            @Override
            public void onCreateEmptyView(View view) {
                ((TextView) view.findViewById(R.id.tx_ids_list_empty_msg)).setText(R.string.txe_transfer_empty);
            }
        });
    }

    @Override
    public void onRollOut(TXETransferRollOutOrderModel order) {
        // Order cells call this when the user toggles an order; the order goes to the presenter
        // unchanged.
        presenter.onOrderRollOutChanged(order);
    }

    @Override
    public void showBalance(double balance) {
        // The sum field shows the balance as given; onRefresh resets it to 0.0 before each load.
        sumView.setMoney(balance);
    }

    @Override
    public int getItemViewType(@Nullable TXETransferRollOutBaseModel data) {
        // Null data maps to type 0, for which onCreateCell builds no cell.
        if (data == null) {
            return 0;
        }
        return data.cellType;
    }

    public void initData() {
        // Without an intent nothing is read and no presenter is created.
        if (getIntent() != null) {
            studentId = getIntent().getLongExtra("student.id", 0);
            classId = getIntent().getLongExtra("class.id", 0);
            courseName = getIntent().getStringExtra("course.name");
            teacherName = getIntent().getStringExtra("teacher.name");
            // getSerializableExtra returns null when the extra is absent, so courseType can be
            // null here.
            courseType = (TXErpModelConst.OrgCourseType) getIntent().getSerializableExtra("course.type");

            // the presenter hands itself back through setPresenter
            new TransferRollOutPresenter(this);
            // All intent values are handed to the presenter before the first load, which onCreate
            // starts after initUi.
            presenter.submitRollOut(studentId, classId, courseName, teacherName, courseType);
        }
    }

    public final void initUi() {
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_transfer_select_roll_out_lesson));

        courseNameView.setText(courseName);

        // Number, amount and roll-out text start as zeros until showStudentInfo and showChargeInfo
        // replace them.
        numberView.setText("0");
        amountView.setMoney(0.0);

        rollOutView.setText(getString(R.string.txe_transfer_roll_out, "0", "0"));

        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tips button stays in its selected state while the popup is open; the dismiss
                // listener clears it.
                tipsButton.setSelected(true);
                PopupMenu popupMenu = new PopupMenu(view, getString(R.string.txe_transfer_roll_out_tips));
                popupMenu.setDismissListener(new PopupMenu.DismissListener() {
                    @Override
                    public void onDismiss() {
                        tipsButton.setSelected(false);
                    }
                });
                popupMenu.show();
            }
        });

        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only changes made by the user reach the presenter, since code changes detach
                // this listener first.
                presenter.selectAll(b);
            }
        };
        selectAllBox.setOnCheckedChangeListener(checkedListener);

        // The adapter is set on the pager and also registered as the tab strip's page-change
        // listener.
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pagerAdapter);
    }

    /**
     * Each existing list runs its own refresh, whose refresh listener is this activity; lists not
     * built yet are skipped.
     */
    public void refreshLists() {
        if (arrangedList != null) {
            arrangedList.startRefresh();
        }
        if (notArrangedList != null) {
            notArrangedList.startRefresh();
        }
    }

    public void onEventMainThread(RollOutRefreshEvent event) {
        if (event == null) {
            return;
        }

        // The event only sets the flag; the refresh itself waits for onResume.
        needRefresh = true;
    }

    /**
     * A StudentClassChangedEvent also closes this screen, just like FinishEvent.
     */
    public void onEventMainThread(StudentClassChangedEvent event) {
        if (event == null) {
            return;
        }

        finish();
    }
}
