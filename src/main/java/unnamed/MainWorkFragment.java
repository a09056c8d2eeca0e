/*
 * Drives the work home screen: a collapsing app bar with four permission-gated shortcut icons, a
 * quick-action popup menu, and a grid RecyclerView fed with the user's apps, a workVp block and
 * ads. Views are bound in onCreateView and the presenter is obtained in onActivityCreated, so
 * every load method runs from that point on. Each network callback caches its model in a field and
 * then calls a matching refresh method that pushes cached state into WorkAdapter, which lets
 * refreshAll redraw without new requests. Event-bus events trigger full refreshes, campus changes
 * and app list updates.
 */
package unnamed;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.model.TXCampusInfoModel;
import com.baijiahulian.tianxiao.model.TXMainAllAppModel;
import com.baijiahulian.tianxiao.model.TXMainMyAppResultModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAdResultModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;
import com.baijiahulian.tianxiao.model.TXMainWorkVpModel;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.uikit.TXCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工作界面
 *
 */
public class MainWorkFragment extends BaseFragment implements View.OnClickListener,
        OnItemClickListener,
        WorkAdapter.ErrorRetryListener,
        WorkAdapter.AdClickListener,
        PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener,
        WorkAdapter.NotifyListener {

    public View llExperience;
    public TextView tvHelp;
    public WorkPresenter presenter;

    public View title1View, title2View;

    public AppBarLayout.OnOffsetChangedListener offsetListener;

    public TXCoordinatorLayout coordinatorLayout;

    public LinearLayout llLargeIcon;

    public ImageView ivStudent;
    public ImageView ivTeacher;
    public ImageView ivClue;
    public ImageView ivClass;
    public TextView tvStudent;
    public TextView tvTeacher;
    public TextView tvClue;
    public TextView tvClass;

    public ImageView ivSmallClue;
    public ImageView ivSmallStudent;
    public ImageView ivSmallTeacher;
    public ImageView ivSmallClass;

    public ImageView ivCampusSwitch;

    public TextView tvTitle;
    public ImageView ivAdd, ivSmallAdd;

    public AppBarLayout appBarLayout;

    /**
     * Holds only the dy of the most recent scroll callback, not a running total; what matters is
     * whether it is nonzero when scrolling stops.
     */
    public int scrollOffset;
    public RecyclerView recyclerView;
    public WorkAdapter workAdapter;
    public GridLayoutManager layoutManager;

    /**
     * Set once the matching request has answered, success or not, so refreshAppList can tell a
     * failed load from one still in flight.
     */
    public boolean myAppLoaded, allAppLoaded;
    /**
     * Cached by updateHelpEntry; refreshEntryVisibility passes this field back in, so it keeps
     * whatever value was last stored.
     */
    public int campusId;

    /**
     * Cached responses read by the refresh methods; workVpModel, myAppResult and allAppResult are
     * replaced only on a zero result code, while workAdResult takes whatever model arrives.
     */
    public TXMainWorkVpModel workVpModel;
    public TXMainMyAppResultModel myAppResult;
    public TXMainAllAppModel allAppResult;
    public TXMainWorkAdResultModel workAdResult;
    public PopupMenuHelper popupHelper;

    public View llClue;
    public View llStudents;
    public View llTeacher;
    public View llClassroom;


    /**
     * Kept empty so the framework can recreate the fragment; what it needs comes through the
     * arguments set by newInstance.
     */
    public MainWorkFragment() {
        // Required empty public constructor
    }

    public static MainWorkFragment newInstance(CampusContext campusContext) {

        Bundle bundle = new Bundle();
        // Puts the campus into the argument bundle, which the framework keeps with the fragment
        // when it is recreated.
        CampusUtils.putCampusToBundle(bundle, campusContext);

        MainWorkFragment fragment = new MainWorkFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds the popup menu items the account has permission for.
     */
    public final List<TXPopupMenuModel> buildPopupMenuItems() {
        // Three parallel resource arrays indexed by the same position: titles, icon references and
        // numeric types. Their entries must line up, and titles must be at least as long as
        // typeArray or titles[i] throws.
        String[] titles = getResources().getStringArray(R.array.tx_work_popup_menu_content);
        TypedArray iconTypedArray = getResources().obtainTypedArray(R.array.tx_work_popup_menu_avatar);
        int[] typeArray = getResources().getIntArray(R.array.tx_work_popup_menu_type);


        int len = typeArray.length;
        List<TXPopupMenuModel> list = new ArrayList<>(len);
        for (int i=0;i<len;i++) {
            // Each type is dropped when the account lacks its permission; type 2 is dropped only
            // when both of its permissions are missing, and types outside 0 to 4 are always kept.
            if ((typeArray[i] == 0 && !TXAccountManager.getInstance().hasPermission(148)) //扫一扫
                    || (typeArray[i] == 1 && !TXAccountManager.getInstance().hasPermission(245)) //录入新生
                    || (typeArray[i] == 2 && !TXAccountManager.getInstance().hasPermission(243) && !TXAccountManager.getInstance().hasPermission(247))//记校园手记 || 添加动态
                    || (typeArray[i] == 3 && !TXAccountManager.getInstance().hasPermission(134))//提报跟进
                    || (typeArray[i] == 4 && !TXAccountManager.getInstance().hasPermission(154))) {//给学校留言
                continue;
            }
            // The type is stored as the item's event value, which onMenuItemClick switches on; an
            // icon entry that is not a resource yields -1.
            list.add(new TXPopupMenuModel(typeArray[i], iconTypedArray.getResourceId(i, -1), titles[i]));
        }

        // A TypedArray must be recycled after use; the ids already read from it are plain ints and
        // stay valid.
        iconTypedArray.recycle();
        return list;
    }

    /**
     * Runs once from onActivityCreated: hands the filtered items to the popup helper, refreshes
     * entry visibility (which checks popupHelper.isEmpty() for the add buttons), then starts the
     * app list and ad loads.
     */
    public final void showPopupMenu() {
        // The vertical offset is 6dp converted to pixels for the current density and negated, e.g.
        // 18 pixels at density 3 becomes -18.
        popupHelper.showMenuWithOffset(
                buildPopupMenuItems(),
                this,
                -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics()));
        refreshEntryVisibility();
        reloadData();
        loadWorkAd();
    }

    /**
     * Puts the adapter back into loading state and requests only the lists whose cached result is
     * still null, so a list that already loaded is not fetched again.
     */
    @Override
    public void onRetry() {
        workAdapter.setLoading();
        if (myAppResult == null) {
            loadMyApps();
        }
        if (allAppResult == null) {
            loadAllApps();
        }
    }

    /**
     * The ad view's tag must be the URL string to open; a tag of any other type fails the cast.
     */
    @Override
    public void onAdClick(View view) {
        //默认跳转
        TXWebViewFragment.launch(this, (String) view.getTag());
    }

    /**
     * Called from bindViews after recyclerView has been found; the adapter receives this fragment
     * for each of its five listener roles.
     */
    public final void setupRecyclerView(View rootView) {
        workAdapter = new WorkAdapter(this,this, this, this, this);
        layoutManager = new GridLayoutManager(rootView.getContext(), workAdapter.getSpanCount());
        // Delegating to the adapter lets each item choose how many of the adapter's spans it
        // occupies in the grid.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return workAdapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(workAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops after a nonzero last scroll and the first item is fully
                    // visible, the list is at its top, so the app bar is expanded to match;
                    // resetting the offset makes this fire once per stop.
                    if (Math.abs(scrollOffset) > 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        appBarLayout.setExpanded(true);
                        scrollOffset = 0;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = dy;
            }
        });
    }

    /**
     * Updates header scrolling once the list has been laid out.
     */
    @Override
    public void onNotify() {
        // Posting defers the header check until after the pending layout pass, so the heights it
        // compares reflect the new content rather than the previous one.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateHeaderScroll();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on; every load and refresh method that touches it
        // must run after this line.
        presenter = DataRequesterProvider.with(this).getWorkPresenter();

        // showPopupMenu starts the loads; refreshAll then replays cached state, which on first
        // creation is mostly empty.
        showPopupMenu();
        refreshAll();
    }

    @Override
    public void onResume() {
        // Each resume refetches the workVp data and rechecks whether the header can scroll, since
        // content height may have changed meanwhile.
        super.onResume();
        loadWorkVp();
        onNotify();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                // Request code 100 is the one used when onItemClick opens the all-apps screen; the
                // adapter is refilled from the presenter's mine list whatever the result code.
                workAdapter.setAppList(presenter.getMyAppModel().mMineList, false);
            }
            break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tx_fragment_main_work, container, false);
        // Registration here is paired with the unregister in onDestroy.
        EventUtils.registerEvent(this);
        bindViews(view);
        bindClickListeners();
        return view;
    }

    public final void bindViews(View view) {
        // Casts the host to AppCompatActivity, so this fragment must be hosted by one.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolBar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        title1View = view.findViewById(R.id.title1);
        title2View = view.findViewById(R.id.title2);
        llExperience = view.findViewById(R.id.ll_experience);//体验账号
        tvHelp = (TextView) view.findViewById(R.id.tv_help);//帮助
        llLargeIcon = (LinearLayout) view.findViewById(R.id.ll_large_icon);//四个大图标的区域

        ivClue = (ImageView) view.findViewById(R.id.iv_clue);//线索
        ivStudent = (ImageView) view.findViewById(R.id.iv_student);//学员
        ivTeacher = (ImageView) view.findViewById(R.id.iv_teacher);//老师
        ivClass = (ImageView) view.findViewById(R.id.iv_class);//班级
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);//添加

        ivCampusSwitch = (ImageView) view.findViewById(R.id.iv_campus_switch);//校区切换
        tvClue = (TextView) view.findViewById(R.id.tv_clue);//"线索标题"
        tvStudent = (TextView) view.findViewById(R.id.tv_student);//"学员标题"
        tvTeacher = (TextView) view.findViewById(R.id.tv_teacher);//"老师标题"
        tvClass = (TextView) view.findViewById(R.id.tv_class);//"班级标题"

        ivSmallClue = (ImageView) view.findViewById(R.id.iv_small_clue);
        ivSmallStudent = (ImageView) view.findViewById(R.id.iv_small_student);
        ivSmallTeacher = (ImageView) view.findViewById(R.id.iv_small_teacher);
        ivSmallClass = (ImageView) view.findViewById(R.id.iv_small_class);
        ivSmallAdd = (ImageView) view.findViewById(R.id.iv_small_add);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);//显示校区名称

        coordinatorLayout = (TXCoordinatorLayout) view.findViewById(R.id.cl_content);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        llClue = view.findViewById(R.id.ll_clue);
        llStudents = view.findViewById(R.id.ll_students);
        llTeacher = view.findViewById(R.id.ll_teacher);
        llClassroom = view.findViewById(R.id.ll_classroom);

        popupHelper = new PopupMenuHelper(getContext());
        // Must stay last: setupRecyclerView uses recyclerView, which is looked up above.
        setupRecyclerView(view);
    }

    public final void updateHeaderScroll() {
        int cccHeight = coordinatorLayout.getHeight();
        // Header touch scrolling is enabled only when list plus app bar are taller than the
        // coordinator, e.g. 900 + 300 against 1000 enables it, while 600 + 300 does not.
        boolean scrollable = (recyclerView.getHeight() + appBarLayout.getHeight()) > cccHeight;
        coordinatorLayout.setHeaderAreaTouchScroll(scrollable);
        if (!scrollable) {
            // With nothing to scroll, the bar is snapped open without animation so it cannot stay
            // collapsed with no content to drag it back.
            appBarLayout.setExpanded(true, false);
        }
    }

    /**
     * Only sets the switch visible; when the flag is off the icon keeps its current visibility.
     */
    public void updateCampusSwitch() {
        if (TXAccountManager.getInstance().isCampusSwitchShown()) {
            ivCampusSwitch.setVisibility(View.VISIBLE);
        }
    }

    public final void bindClickListeners() {
        ivCampusSwitch.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        llClue.setOnClickListener(this);
        llStudents.setOnClickListener(this);
        llTeacher.setOnClickListener(this);
        llClassroom.setOnClickListener(this);

        ivSmallClue.setOnClickListener(this);
        ivSmallStudent.setOnClickListener(this);
        ivSmallTeacher.setOnClickListener(this);
        ivSmallClass.setOnClickListener(this);
        ivSmallAdd.setOnClickListener(this);

    }

    /**
     * Each large-area entry and its small collapsed-bar twin share one branch, so both open the
     * same screen and log the same analytics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
            case R.id.iv_small_add: {
                popupHelper.showAbove(v);
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-shortCut");
            }
            break;
            case R.id.ll_clue:
            case R.id.iv_small_clue: {
                CommentRequestHelper.openClueList(this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-clue");
            }
            break;
            case R.id.ll_students:
            case R.id.iv_small_student: {
                CommentRequestHelper.openStudentList(this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-student");
            }
            break;
            case R.id.ll_teacher:
            case R.id.iv_small_teacher: {
                CommentRequestHelper.openTeacherList(this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-teacher");
            }
            break;
            case R.id.ll_classroom:
            case R.id.iv_small_class: {
                CommentRequestHelper.openClassroomList(this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-classroom");
            }
            break;
            case R.id.tv_help: {
                //查看帮助
                CommentRequestHelper.openHelp(this);
            }
            break;
            case R.id.iv_campus_switch: {
                //切换校区
                CommentRequestHelper.openCampusSwitch(this, TXAccountManager.getInstance().getOrgId(),
                        getCampusId(), TXAccountManager.getInstance().getOrgId());
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-changeCampus");
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        // presenter is null if the fragment is destroyed before onActivityCreated ran, hence the
        // check.
        if (presenter != null) {
            presenter.release();
        }

        super.onDestroy();
    }

    /**
     * Replays cached models and permissions into the views; no new requests are made here.
     */
    public void onEventMainThread(HomeRefreshEvent event) {
        refreshAll();
    }

    @Override
    public void onItemClick(View view) {
        // Items carry their model as the view tag; a view without one is ignored.
        TXMainWorkAppModel model = (TXMainWorkAppModel) view.getTag();
        if (model == null) {
            return;
        }

        // Group 4 opens the full app screen for result with code 100, which onActivityResult
        // handles; every other item goes to the presenter, which needs the host to be a
        // BaseTitleActivity.
        if (4 == model.groupId){
            TXMainAllAppActivity.startForResult(this, this, 100);
            AnalyticsHelper.Companion.getInstance().logEvent("app-work-more");
        } else {
            presenter.onAppItemClick((BaseTitleActivity) getActivity(), model);
        }
    }

    @Override
    public void onMenuItemClick(TXPopupMenuModel model) {
        // The event values match the types built in buildPopupMenuItems; each branch dismisses the
        // popup after launching, and an unknown value leaves it open.
        switch (model.event) {
            case 0://扫一扫
                TXScanCodeActivity.launchWithTitle(this, null);
                popupHelper.dismiss();
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-shortCut-scan");
                break;
            case 2://校园手记
                CommentRequestHelper.openAddRecord(this);
                popupHelper.dismiss();
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-shortCut-addRecords");
                break;
            case 1: //录入新生
                CommentRequestHelper.openAddStudent(getActivity(), this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-shortCut-addStudent");
                popupHelper.dismiss();
                break;
            case 3: //提报跟进
                CommentRequestHelper.openAddBacklog(this);
                popupHelper.dismiss();
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-shortCut-addBacklog");
                break;
            case 4: //给学校留言
                CommentRequestHelper.openSchoolMessage(this);
                popupHelper.dismiss();
                AnalyticsHelper.Companion.getInstance().logEvent("app-work-shortCut-schoolMsg");
                break;
        }
    }

    /**
     * Restarts both app list loads; refreshAppList fills the adapter once both have answered.
     */
    public final void reloadData() {
        workAdapter.setLoading();
        loadMyApps();
        loadAllApps();
    }

    /**
     * Popup items are rebuilt before refreshEntryVisibility so the add buttons follow the current
     * permission set; the remaining calls replay cached models into the adapter.
     */
    public final void refreshAll() {
        popupHelper.updateMenuItems(buildPopupMenuItems());
        refreshEntryVisibility();
        updateWorkVp();
        refreshAppList();
        refreshWorkAd();
    }

    public final void refreshAppList() {
        // Three cases: both lists cached shows the combined list from the presenter; both requests
        // answered but at least one failed passes null and true, the state onRetry recovers from;
        // otherwise a request is still pending and nothing changes.
        if (myAppResult != null && allAppResult != null) {
            workAdapter.setAppList(presenter.getAppList(), false);
        } else if (myAppLoaded && allAppLoaded) {
            workAdapter.setAppList(null, true);
        }
    }

    /**
     * Each entry is shown or hidden together with its small twin in the collapsed bar, so the two
     * rows offer the same shortcuts.
     */
    public final void refreshEntryVisibility() {
        updateHelpEntry(campusId);

        if (TXAccountManager.getInstance().hasPermission(4L)) {//线索分类列表
            llClue.setVisibility(View.VISIBLE);
            ivSmallClue.setVisibility(View.VISIBLE);
        } else {
            llClue.setVisibility(View.GONE);
            ivSmallClue.setVisibility(View.GONE);
        }

        if (TXAccountManager.getInstance().hasPermission(5L)) {//学员
            llStudents.setVisibility(View.VISIBLE);
            ivSmallStudent.setVisibility(View.VISIBLE);
        } else {
            llStudents.setVisibility(View.GONE);
            ivSmallStudent.setVisibility(View.GONE);
        }

        if (TXAccountManager.getInstance().hasPermission(118L)) {//班级
            llClassroom.setVisibility(View.VISIBLE);
            ivSmallClass.setVisibility(View.VISIBLE);
        } else {
            llClassroom.setVisibility(View.GONE);
            ivSmallClass.setVisibility(View.GONE);
        }

        if (TXAccountManager.getInstance().hasPermission(117L)) {//老师
            llTeacher.setVisibility(View.VISIBLE);
            ivSmallTeacher.setVisibility(View.VISIBLE);
        } else {
            llTeacher.setVisibility(View.GONE);
            ivSmallTeacher.setVisibility(View.GONE);
        }

        // The large icon area, and the offset listener that fades it, are active only when at
        // least one of the four shortcuts is permitted.
        if (TXAccountManager.getInstance().hasPermission(4L)
                || TXAccountManager.getInstance().hasPermission(5L)
                || TXAccountManager.getInstance().hasPermission(118L)
                || TXAccountManager.getInstance().hasPermission(117L)) {
            llLargeIcon.setVisibility(View.VISIBLE);
            addOffsetListener();
        } else {
            llLargeIcon.setVisibility(View.GONE);
            removeOffsetListener();
        }

        updateCampusSwitch();
        tvTitle.setText(getCampusName());

        // The add buttons appear only when the popup helper reports that it holds items.
        if (popupHelper.isEmpty()) {
            ivAdd.setVisibility(View.GONE);
            ivSmallAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            ivSmallAdd.setVisibility(View.VISIBLE);
        }
    }

    public void updateHelpEntry(int campusId) {
        // The id is stored before the isAdded check so it is kept even when the fragment is not
        // attached and the view updates are skipped.
        this.campusId = campusId;

        if (!isAdded()) {
            return;
        }

        //"查看帮助"入口只有体验账号才显示
        if (TXAccountManager.getInstance().isExperienceAccount()) {
            String useHelp=getString(R.string.tx_main_work_use_help);
            SpannableString ss= new SpannableString(useHelp);
            // Underlines the whole help text, from index 0 to its length.
            ss.setSpan(new UnderlineSpan(), 0, useHelp.length(), 0);
            tvHelp.setText(ss);
            llExperience.setVisibility(View.VISIBLE);
        } else {
            llExperience.setVisibility(View.GONE);
        }
    }

    /**
     * On code 0 or the one other accepted code the new campus is written to the host, which must
     * be a TXMainActivity, and the title is refreshed; other codes leave the old campus shown.
     */
    public void onEventMainThread(CampusSwitchEvent event) {
        CampusInfoRepository.with(this).getCampusService().requestCampusInfo(this, new ServiceDataRequester.ModelCallback<TXCampusInfoModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXCampusInfoModel model, Object error) {
                if (!isActive()) {
                    return;
                }

                if (rt.code == 0 || rt.code == 1012020018) {
                    TXMainActivity activity = (TXMainActivity) getActivity();
                    activity.setCurrentCampus(model.id, model.name);
                    tvTitle.setText(getCampusName());
                }
            }
        });
    }

    /**
     * Replaces the adapter's list with the presenter's mine list, the same update used after the
     * all-apps screen returns.
     */
    public void onEventMainThread(MineUpdateEvent event) {
        workAdapter.setAppList(presenter.getMyAppModel().mMineList, false);
    }

    public final void loadAllApps() {
        presenter.requestAllApps(this, new ServiceDataRequester.ModelCallback<TXMainAllAppModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMainAllAppModel model, Object error) {
                if (!isActive()) {
                    return;
                }

                // A failed request keeps the previous result but still marks the load done, so
                // refreshAppList can reach its failed state when nothing was cached.
                if (0 == rt.code) {
                    allAppResult = model;
                }
                allAppLoaded = true;
                refreshAppList();
            }
        });
    }

    public final void loadMyApps() {
        presenter.requestMyApps(this, new ServiceDataRequester.ModelCallback<TXMainMyAppResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMainMyAppResultModel model, Object error) {
                if (!isActive()) {
                    return;
                }

                if (0 == rt.code) {
                    myAppResult = model;
                }
                myAppLoaded = true;
                refreshAppList();
            }
        });
    }

    /**
     * Without permission 102 no request is made and the adapter keeps whatever updateWorkVp last
     * gave it.
     */
    public final void loadWorkVp() {
        if (TXAccountManager.getInstance().hasPermission(102L)) {
            presenter.requestWorkVp(this,
                    new ServiceDataRequester.ModelCallback<TXMainWorkVpModel>() {
                        @Override
                        public void onModelResult(RequestResult rt, TXMainWorkVpModel model, Object error) {
                            if (!isActive()) {
                                return;
                            }
                            if (0 == rt.code) {
                                workVpModel = model;
                            }
                            updateWorkVp();
                        }
                    });
        }
    }

    public final void updateWorkVp() {
        if (TXAccountManager.getInstance().hasPermission(102L)) {
            // With permission the cached model is passed even while it is still null before the
            // first answer; without it the block is cleared.
            workAdapter.setWorkVp(workVpModel, true);
        } else {
            workAdapter.setWorkVp(null, false);
        }
    }

    public final void loadWorkAd() {
        presenter.requestWorkAd(this, new ServiceDataRequester.ModelCallback<TXMainWorkAdResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMainWorkAdResultModel model, Object error) {
                if (!isActive()) {
                    return;
                }
                // Unlike the other loads the model is stored whatever the result code;
                // refreshWorkAd skips it only when null.
                workAdResult = model;
                refreshWorkAd();
            }
        });
    }

    public final void refreshWorkAd() {
        if (workAdResult != null) {
            workAdapter.setAdList(workAdResult.list);
        }
    }

    public final void addOffsetListener() {
        // The listener is created once and reused, so removeOffsetListener detaches the same
        // instance later.
        if (offsetListener == null) {
            offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset runs from 0 when fully expanded down to minus the total
                    // scroll range when collapsed; offsetH is its magnitude.
                    int appBarHeight = appBarLayout.getTotalScrollRange();
                    int offsetH = Math.abs(verticalOffset);
                    // Both ends are pinned to full opacity (large title when open, small bar when
                    // collapsed), so a fling that skips intermediate offsets still ends in a
                    // consistent state.
                    if (verticalOffset == 0) {
                        title1View.setVisibility(View.VISIBLE);
                        title2View.setVisibility(View.GONE);
                        applyTitleAlpha(255);
                        applyCampusAlpha(255);
                    } else if (offsetH >= appBarHeight) {
                        title1View.setVisibility(View.GONE);
                        title2View.setVisibility(View.VISIBLE);
                        applySmallIconAlpha(255);
                    } else {
                        // The first quarter of the range fades out the campus row; past it the
                        // small icons fade in over the remaining three quarters, using float
                        // division so the slope is not truncated. With a range of 400,
                        // switchHeight is 100: at offset 50 campus alpha is 255 - 127 = 128, at
                        // offset 250 small-icon alpha is (int)(0.85 * 150) = 127.
                        int switchHeight = appBarHeight / 4;
                        if (offsetH > switchHeight) {
                            title1View.setVisibility(View.GONE);
                            title2View.setVisibility(View.VISIBLE);
                            int alpha = (int) (255f / (appBarHeight - switchHeight) * (offsetH - switchHeight));
                            applySmallIconAlpha(alpha);
                        } else {
                            title1View.setVisibility(View.VISIBLE);
                            title2View.setVisibility(View.GONE);
                            int alpha = 255 - (int) (255f / switchHeight * offsetH);
                            applyCampusAlpha(alpha);
                        }

                        // Large icons fade linearly across the whole range and are clamped at 0;
                        // with a range of 400 this gives 224 at offset 50 and 255 - 159 = 96 at
                        // offset 250.
                        int alpha = 255 - (int) (255f / appBarHeight * offsetH);
                        applyTitleAlpha(alpha >= 0 ? alpha : 0);
                    }
                }
            };
        }
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * The instance is kept after removal so a later addOffsetListener re-attaches the same
     * listener.
     */
    public final void removeOffsetListener() {
        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
    }

    /**
     * ImageView alpha takes 0 to 255 while View alpha takes 0 to 1, hence the division by 255f for
     * the text; the title text is also reset from the campus name on every call.
     */
    public final void applyCampusAlpha(int alpha) {
        tvTitle.setAlpha(alpha / 255f);
        ivAdd.setAlpha(alpha);
        ivCampusSwitch.setAlpha(alpha);
        tvTitle.setText(getCampusName());
    }

    /**
     * Fades the four large shortcut icons and their labels together, on the same 0 to 255 scale as
     * applyCampusAlpha.
     */
    public final void applyTitleAlpha(int alpha) {
        ivStudent.setAlpha(alpha);
        ivTeacher.setAlpha(alpha);
        ivClue.setAlpha(alpha);
        ivClass.setAlpha(alpha);

        tvStudent.setAlpha(alpha / 255f);
        tvTeacher.setAlpha(alpha / 255f);
        tvClue.setAlpha(alpha / 255f);
        tvClass.setAlpha(alpha / 255f);
    }

    /**
     * Fades the small collapsed-bar icons including its add button; the large-area add button is
     * faded by applyCampusAlpha instead.
     */
    public final void applySmallIconAlpha(int alpha) {
        ivSmallClue.setAlpha(alpha);
        ivSmallStudent.setAlpha(alpha);
        ivSmallTeacher.setAlpha(alpha);
        ivSmallClass.setAlpha(alpha);
        ivSmallAdd.setAlpha(alpha);
    }
}
