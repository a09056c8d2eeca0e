/*
 * Shows one student's record: the header (avatar, contact buttons, statistics, a dismissible
 * completion tip) and three tabs, two comment lists and a detail page. readIntentExtras fills
 * studentId and the services, and loadData then fetches the record and the statistics in two
 * separate requests. The record callback sets studentInfo and rosterInfo and calls refreshView,
 * which enables buttons, rebuilds the permission-gated menu and gives the list fragments their
 * filter. Click and menu handlers do nothing until rosterInfo is set. Events only set
 * needsRefresh, and onResume does the reload.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCRegisterConsulterModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentDeleteCheckInfoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRosterInfoDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXStudentInfoDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXStudentStatisticsInfoDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXWorkmateActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCAddToDoActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClueCallHelper;
import unnamed.CommentActions;
import unnamed.CommentListFragment;
import unnamed.ConfirmDialog;
import unnamed.CrmConsultApi;
import unnamed.ClassService;
import unnamed.EventBus;
import unnamed.ImageHelper;
import unnamed.IntentUtils;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.StudentSavedEvent;
import unnamed.Toggle;
import unnamed.ToastUtil;
import unnamed.CacheManager;
import unnamed.StudentDetailFragment;
import unnamed.RosterRefreshEvent;

/**
 * A single onClick handles every header button, matching by view id or by the stored view
 * reference.
 */
public class TXStudentInfoActivity extends BaseTitleActivity implements View.OnClickListener {

    //views
    public TXRoundImageView avatarView;
    public TextView remainTuitionText;
    public TextView classText;
    public TextView totalMoneyText;
    public View phoneButton;
    public View weixinButton;
    public View smsButton;
    public View accountButton;
    public View addTodoButton;
    public View addCommentButton;
    public View addGrownButton;
    public TextView tipInfoText;
    public TextView completeText;
    public ImageView ignoreButton;
    public View tipsLayout;
    public PagerSlidingTabStrip tabStrip = null;
    public UnScrollViewPager viewPager = null;

    public CrmConsultApi consultService;
    /**
     * Set by bus events and consumed once in onResume, so the reload happens when the screen is
     * visible again, not inside the event.
     */
    public boolean needsRefresh;
    /**
     * Static, so it is shared by all instances in the process; it holds the id of the student most
     * recently resumed and is compared in newIntent.
     */
    public static long lastStudentId;
    public TXRosterInfoDataModel rosterInfo;                    //学员信息
    public TXStudentInfoDataModel studentInfo;
    public long studentId;
    public boolean fromTodo = false;
    /**
     * Static, so once the transfer warning is confirmed it stays off for every student until the
     * process restarts.
     */
    public static boolean showWorkmateAlert = true;    //只显示一次

    public ClassService dataService;                                //数据请求对象
    /**
     * Kept so a new deletability check can cancel the pending one and onDestroy can cancel
     * whatever is left.
     */
    public RequestHandle checkCall;         //数据请求对象
    public RequestHandle deleteCall;        //删除学员接口调用
    /**
     * Passed as the first argument of the check and delete requests, and cleared in onDestroy.
     */
    public Object lock = new Object();

    public StudentInfoPagerAdapter pagerAdapter;

    /**
     * For the same student as the last resumed one, FLAG_ACTIVITY_SINGLE_TOP lets an instance
     * already on top receive onNewIntent instead of a second copy being stacked.
     */
    public static Intent newIntent(Context context, long studentId) {
        Intent intent = new Intent(context, TXStudentInfoActivity.class);
        intent.putExtra("intent.studentId", studentId);
        if (lastStudentId == studentId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    public static void start(CampusContext context, long studentId) {
        Intent intent = TXStudentInfoActivity.newIntent(context.getAndroidContext(), studentId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    public static void startForResult(Activity host, CampusContext context, long studentId, int requestCode) {
        Intent intent = TXStudentInfoActivity.newIntent(host, studentId);
        CampusUtils.putCampusToIntent(intent, context);
        host.startActivityForResult(intent, requestCode);
    }

    public static void startFromTodoForResult(Activity host, CampusContext context, long studentId, int requestCode) {
        Intent intent = TXStudentInfoActivity.newIntent(host, studentId);
        intent.putExtra("intent.from.todo", true);
        CampusUtils.putCampusToIntent(intent, context);
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getTitleBarType() {
        return 2;
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout here and returns true; every findViewById in onCreate depends on this
        // layout being in place.
        setContentView(R.layout.txc_activity_roster_student_info);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadData, which needs studentId and dataService.
        readIntentExtras();
        setDefaultBackButton();

        avatarView = (TXRoundImageView) findViewById(R.id.txc_student_info_tv_logo);
        phoneButton = findViewById(R.id.txc_student_info_iv_phone);
        // The contact buttons start disabled; refreshView enables each one from the loaded data
        // and permissions.
        phoneButton.setEnabled(false);
        phoneButton.setOnClickListener(this);
        smsButton = findViewById(R.id.txc_student_info_iv_sms);
        smsButton.setEnabled(false);
        smsButton.setOnClickListener(this);
        weixinButton = findViewById(R.id.txc_student_info_iv_weixin);
        weixinButton.setEnabled(false);
        weixinButton.setOnClickListener(this);
        accountButton = findViewById(R.id.txc_student_info_iv_account);
        accountButton.setEnabled(false);
        accountButton.setOnClickListener(this);

        //wan shan
        tipsLayout = findViewById(R.id.txc_student_info_ll_complete_tips);
        tipsLayout.setOnClickListener(this);
        tipInfoText = (TextView) findViewById(R.id.txc_student_info_tv_complete_tips);
        completeText = (TextView) findViewById(R.id.txc_student_info_tv_complete);
        ignoreButton = (ImageView) findViewById(R.id.txc_student_info_iv_ignore);
        ignoreButton.setOnClickListener(this);

        remainTuitionText = (TextView) findViewById(R.id.txc_student_info_tv_remain_tuition);
        classText = (TextView) findViewById(R.id.txc_student_info_tv_class);
        totalMoneyText = (TextView) findViewById(R.id.txc_student_info_tv_total_money);

        addTodoButton = findViewById(R.id.txc_student_add_todo);
        addCommentButton = findViewById(R.id.txc_student_add_comment);
        addGrownButton = findViewById(R.id.txc_student_add_grown);
        // Hidden until updateActionVisibility decides per page and permission.
        addTodoButton.setVisibility(View.GONE);
        addCommentButton.setVisibility(View.GONE);
        addGrownButton.setVisibility(View.GONE);
        addTodoButton.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);
        addGrownButton.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.txc_student_viewpager_indicator);
        viewPager = (UnScrollViewPager) findViewById(R.id.txc_student_viewpager_vp);
        // Swiping is off, so pages change only through the tab strip. An offscreen limit of 3 with
        // three pages keeps all pages alive once created.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new StudentInfoPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // The adapter is also the page listener, so selecting a tab updates the add buttons
        // through onPageSelected.
        tabStrip.setOnPageChangeListener(pagerAdapter);

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending deletability and delete requests so their callbacks do not reach a
        // destroyed screen.
        if (checkCall != null) {
            checkCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        lock = null;
        // Removes the callbacks that onClick registers under these same keys.
        EventBus.getInstance().unregister("TTXStudentInfoActivity_AddComment");
        EventBus.getInstance().unregister("TXStudentInfoActivity_AddGrown");
    }

    public void onEventMainThread(StudentSavedEvent event) {
        // Only type 2 marks the screen for reload. This screen itself posts type 3 after a delete
        // and type 4 after a transfer.
        if (event.type == 2) {
            needsRefresh = true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because readIntentExtras reads getIntent(). fromTodo uses its
        // current value as the default, so once true it stays true when a later intent lacks the
        // extra.
        setIntent(intent);
        readIntentExtras();
        loadData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // With no loaded roster the result is left as it is. After a delete, setResult(RESULT_OK)
        // has already run, and this branch replaces the data but keeps RESULT_OK.
        if (fromTodo && rosterInfo != null) {
            Intent data = new Intent();
            data.putExtra("result.todo.student.name", rosterInfo.name);
            data.putExtra("result.todo.student.avatar", rosterInfo.avatarUrl);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume so newIntent can compare a later request against the student on
        // screen.
        lastStudentId = studentId;
        // The flag is cleared before loading, so one pending event gives one reload.
        if (needsRefresh) {
            needsRefresh = false;
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored entirely.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1001 is the request code of the workmate picker started from menu item 3; it returns the
        // chosen workmate as JSON under "intent.item".
        if (requestCode == 1001) {
            TXWorkmateListDataModel.Data item = JsonUtils.fromJson(data.getStringExtra("intent.item"), TXWorkmateListDataModel.Data.class);
            //send pass
            LoadingDialogs.showWithMessage(TXStudentInfoActivity.this, getString(R.string.consult_progress_title));
            dataService.passStudentToWorkmate(this, studentId, item.cascadeId, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object extra) {
                    // The request can outlive the screen; after that the callback does nothing.
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    if (response.code == 0) {
                        ToastUtil.showShortResId(TXStudentInfoActivity.this, R.string.txc_student_passto_colleague);
                        // Posts type 4 so other screens can react, then closes because the student
                        // now belongs to the chosen workmate.
                        EventUtils.postEvent(new StudentSavedEvent(4, studentId));
                        TXStudentInfoActivity.this.finish();
                    } else {
                        ToastUtil.showShortText(TXStudentInfoActivity.this, response.message);
                    }
                }
            }, null);
        } else if (requestCode == 1002) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        // All buttons are ignored until the first successful record load.
        if (rosterInfo == null) {
            return;
        }
        if (v.getId() == R.id.txc_student_info_iv_phone) {
            ClueCallHelper.showCallOptions(this, this, -1, rosterInfo.studentId, rosterInfo.name, rosterInfo.mobile, rosterInfo.parentMobile);
        } else if (v.getId() == R.id.txc_student_info_iv_weixin) {
            // An existing consultUserId is used directly. Otherwise registerConsulter creates one
            // from the roster's weixin and name, and the returned model supplies the id, type and
            // role.
            if (rosterInfo.consultUserId > 0) {
                getTxContext();
                CommentActions.setCommentLiked(this, rosterInfo.consultUserId, 1, 103, false);
            } else {
                LoadingDialogs.showWithMessage(this, getString(R.string.tx_loading));
                consultService.registerConsulter(this, rosterInfo.weixin, rosterInfo.name, 0, new ServiceDataRequester.ModelCallback<TXCRegisterConsulterModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCRegisterConsulterModel model, Object extra) {
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        if (response.code == 0) {
                            TXStudentInfoActivity.this.getTxContext();
                            CommentActions.setCommentLiked(TXStudentInfoActivity.this, model.consultUserId, model.userType, model.userRole, false);
                        } else {
                            response.showError();
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.txc_student_info_tv_class_layout) {
            getTxContext();
            TXClassListActivity.start(this, studentId);
        } else if (v.getId() == R.id.txc_student_info_iv_sms) {
            // Despite its name, dialPhone opens an SMS to the student or parent number.
            dialPhone(rosterInfo.mobile, rosterInfo.parentMobile);
        } else if (v == addTodoButton) {
            TXCAddToDoActivity.startForStudent(this, studentId, rosterInfo.name, rosterInfo.avatarUrl, TXCrmModelConst.StudentType.ROSTER);
        } else if (v == addCommentButton) {
            // The key registered here is also handed to the editor, which matches it back to this
            // callback. Both list tabs are refreshed only when both fragments exist.
            EventBus.getInstance().register("TTXStudentInfoActivity_AddComment", new EventBus.ContentCallback() {
                @Override
                public void onEvent(String content, Object object) {
                    if (pagerAdapter.historyFragment != null && pagerAdapter.growthFragment != null) {
                        pagerAdapter.growthFragment.onRefresh();
                        pagerAdapter.historyFragment.onRefresh();
                    }
                }
            });

            TXCAddEditCommentActivity.start(this, studentId, rosterInfo.avatarUrl, rosterInfo.name, null,
                    "TTXStudentInfoActivity_AddComment", TXCrmModelConst.StudentType.ROSTER, false);

        } else if (v == addGrownButton) {
            // Same pattern as the comment button, but with its own key and the editor's last flag
            // set to true.
            EventBus.getInstance().register("TXStudentInfoActivity_AddGrown", new EventBus.ContentCallback() {
                @Override
                public void onEvent(String content, Object object) {
                    if (pagerAdapter.historyFragment != null && pagerAdapter.growthFragment != null) {
                        pagerAdapter.growthFragment.onRefresh();
                        pagerAdapter.historyFragment.onRefresh();
                    }
                }
            });

            TXCAddEditCommentActivity.start(this, studentId, rosterInfo.avatarUrl, rosterInfo.name, null,
                    "TXStudentInfoActivity_AddGrown", TXCrmModelConst.StudentType.ROSTER, true);
        } else if (v == accountButton) {
            TXCStudentAccountActivity.start(this, studentId, rosterInfo.name);
        } else if (v == ignoreButton) {
            // Stores false under the tip key plus the student id, for example "...tips.key.v2" +
            // "42" for student 42. showStatistics reads this key with a default of true, so the
            // tip stays hidden for this student only.
            CacheManager.getInstance().getPreferences(this).putBoolean("txc.cache.roster.complete.info.tips.key.v2" + String.valueOf(studentId), false);
            tipsLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(Toggle event) {
        // Does nothing unless both list fragments exist. An enabled toggle refreshes the history
        // tab, otherwise the growth tab.
        if (pagerAdapter == null || pagerAdapter.historyFragment == null || pagerAdapter.growthFragment == null || event == null) {
            return;
        }

        if (event.enabled) {
            pagerAdapter.historyFragment.onRefresh();
        } else {
            pagerAdapter.growthFragment.onRefresh();
        }
    }

    public void onEventMainThread(RosterRefreshEvent event) {
        // Any roster refresh event defers a reload to onResume.
        needsRefresh = true;
    }

    //下载学员信息
    public final void loadData() {
        // The record and statistics requests are independent, so either callback can run first.
        // The header depends only on the record, and the counters only on the statistics.
        dataService.getStudentInfo(this, studentId, new ServiceDataRequester.ModelCallback<TXStudentInfoDataModel>() {
            @Override
            public void onModelResult(RequestResult response, TXStudentInfoDataModel model, Object extra) {
                if (response.code == 0) {
                    studentInfo = model;
                    // rosterInfo is the form the rest of the screen reads; studentInfo is kept for
                    // studentId and studentUserId.
                    rosterInfo = studentInfo.changeToMode();
                    refreshView();
                } else {
                    response.showError();
                    // On failure the error is shown in whichever list fragments exist; tabs
                    // created later are unaffected.
                    if (pagerAdapter.historyFragment != null) {
                        pagerAdapter.historyFragment.mListView.showRefreshError(TXStudentInfoActivity.this, response.code, response.message);
                    }
                    if (pagerAdapter.growthFragment != null) {
                        pagerAdapter.growthFragment.mListView.showRefreshError(TXStudentInfoActivity.this, response.code, response.message);
                    }
                }
            }
        }, null);

        dataService.getStudentStatistics(this, studentId, new ServiceDataRequester.ModelCallback<TXStudentStatisticsInfoDataModel>() {
            @Override
            public void onModelResult(RequestResult response, TXStudentStatisticsInfoDataModel model, Object extra) {
                if (response.code == 0) {
                    showStatistics(model);
                } else {
                    // A statistics failure only shows a toast and leaves the counters unchanged.
                    ToastUtil.showShortText(TXStudentInfoActivity.this, response.message);
                }
            }
        },null);

    }

    //解析参数
    public final void readIntentExtras() {
        fromTodo = getIntent().getBooleanExtra("intent.from.todo", fromTodo);
        // A missing extra gives student id 0.
        studentId = getIntent().getLongExtra("intent.studentId", 0);
        // Both services are fetched again on every new intent.
        dataService = PresenterFactory.getInstance(this).getMemberManager();
        consultService = PresenterFactory.getInstance(this).getClassManager();
    }

    //初始化Menu
    public final void setupMenu() {
        //右上角按钮初始化
        ArrayList<MenuItem> menuList = new ArrayList<>();

        // Each item is added only under its permission; ids 0 to 5 are the values the click
        // listener below dispatches on. Permission 122 adds two items at once.
        if (TXAccountManager.getInstance().hasPermission(122L)) {
            MenuItem item = new MenuItem();
            item.id = 0;
            item.iconRes = R.drawable.txc_ic_menu_enroll;
            item.title = getString(R.string.txc_roster_student_info_info_menu_enroll);
            item.type = 0;
            menuList.add(item);

            item = new MenuItem();
            item.id = 1;
            item.iconRes = R.drawable.txc_ic_menu_recharge;
            item.title = getString(R.string.txc_roster_student_info_info_menu_recharge);
            item.type = 0;
            menuList.add(item);
        }

        if (TXAccountManager.getInstance().hasPermission(313L)) {
            MenuItem item = new MenuItem();
            item.id = 2;
            item.iconRes = R.drawable.txc_ic_menu_audition;
            item.title = getString(R.string.txc_roster_student_info_info_menu_audition);
            item.type = 0;
            menuList.add(item);
        }

        if (TXAccountManager.getInstance().hasPermission(266L)) {
            MenuItem item = new MenuItem();
            item.id = 3;
            item.iconRes = R.drawable.txc_ic_menu_transfer;
            item.title = getString(R.string.txc_roster_student_info_info_menu_toWorkmate);
            item.type = 0;
            menuList.add(item);
        }

        if (TXAccountManager.getInstance().hasPermission(246L)) {
            MenuItem item = new MenuItem();
            item.id = 4;
            item.iconRes = R.drawable.txc_ic_menu_edit;
            item.title = getString(R.string.txc_roster_student_info_info_menu_edit);
            item.type = 0;
            menuList.add(item);
        }

        if (TXAccountManager.getInstance().hasPermission(113L)) {
            MenuItem item = new MenuItem();
            item.id = 5;
            item.iconRes = R.drawable.tx_ic_menu_delete;
            item.title = getString(R.string.txc_roster_student_info_info_menu_delete);
            item.type = 0;
            menuList.add(item);
        }

        // With no permitted items, neither the menu nor the right title image is set.
        if (menuList.size() == 0) return;

        // setupMenu runs from every refreshView, so the menu is rebuilt after each successful
        // load.
        setCustomMenu(menuList, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object tag) {
                // Menu taps before the first load are ignored; id 2 also reads studentInfo, which
                // is set together with rosterInfo.
                if (rosterInfo == null) return;
                if (menuId == 4) {
                    TXAddEditStudentActivity.startEdit(TXStudentInfoActivity.this, studentId);
                } else if (menuId == 0) {
                    // Item 0 calls shareToPlatform with the student's name, mobile and id.
                    CommentActions.shareToPlatform(TXStudentInfoActivity.this, TXStudentInfoActivity.this, rosterInfo.name,
                            rosterInfo.mobile, studentId);
                } else if (menuId == 1) {
                    // Item 1 starts a child screen with request code 1002, whose OK result reloads
                    // this screen in onActivityResult.
                    CommentActions.sendComment(TXStudentInfoActivity.this, TXStudentInfoActivity.this, rosterInfo.studentId,
                            rosterInfo.name, rosterInfo.mobile, rosterInfo.avatarUrl, 1002);
                } else if (menuId == 2) {
                    TXStudentInfoActivity.this.getTxContext();
                    CommentActions.deleteComment(TXStudentInfoActivity.this, studentInfo.studentUserId);
                } else if (menuId == 3) {
                    // The warning appears only while the static flag is set. Cancelling leaves the
                    // flag set, so the warning shows again next time; confirming clears it and
                    // opens the picker.
                    if (showWorkmateAlert) {
                        ConfirmDialog.showConfirmDialog(TXStudentInfoActivity.this, "", getString(R.string.txc_student_toworkmate_alert_msg),
                                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(ConfirmDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(ConfirmDialog dialog) {
                                        showWorkmateAlert = false;
                                        dialog.dismiss();
                                        TXWorkmateActivity.startForConsulter(TXStudentInfoActivity.this, TXStudentInfoActivity.this, TXCrmModelConst.AccountSource.STUDENT, -1L, 1001);
                                    }
                                });
                    } else {
                        // Opens the picker directly with request code 1001, handled in
                        // onActivityResult.
                        TXWorkmateActivity.startForConsulter(TXStudentInfoActivity.this, TXStudentInfoActivity.this, TXCrmModelConst.AccountSource.STUDENT, -1L, 1001);
                    }
                } else if (menuId == 5) {
                    // Deletion always goes through the server check first; deleteStudent runs only
                    // if the check allows it.
                    checkDeletable();
                }
            }
        });
        setRightImage(R.drawable.tx_ic_title_more_action);
    }

    //刷新页面
    public final void refreshView() {
        if (rosterInfo == null) return;
        setupMenu();
        // Empty avatar or name values are skipped, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(rosterInfo.avatarUrl))
            ImageLoader.displayImage(rosterInfo.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        if (!TextUtils.isEmpty(rosterInfo.name))
            setCenterTitle(rosterInfo.name);
        // The phone button needs at least one number; for example, an empty mobile with a parent
        // number still enables it.
        if (TextUtils.isEmpty(rosterInfo.mobile) && TextUtils.isEmpty(rosterInfo.parentMobile)) {
            phoneButton.setEnabled(false);
        } else {
            phoneButton.setEnabled(true);
        }
        if (TXAccountManager.getInstance().hasPermission(194L)) {
            accountButton.setEnabled(true);
        } else {
            accountButton.setEnabled(false);
        }

        if (TXAccountManager.getInstance().hasPermission(248L)) {
            smsButton.setEnabled(true);
        } else {
            smsButton.setEnabled(false);
        }

        // The weixin button is enabled only when the roster's chat value equals ConsultChat.YES.
        if (rosterInfo.chat == TXCrmModelConst.ConsultChat.YES) {
            weixinButton.setEnabled(true);
        } else {
            weixinButton.setEnabled(false);
        }

        // The list fragments may not exist yet. Pages that are created later get their filter from
        // the adapter as they are made.
        if(pagerAdapter != null){
            // Permission 247 is passed to both lists. The boolean before it is false for the
            // history tab and true for the growth tab.
            boolean hasPermission = TXAccountManager.getInstance().hasPermission(247L);
            if(pagerAdapter.historyFragment != null){
                pagerAdapter.historyFragment.updateFilter(TXCrmModelConst.StudentType.ROSTER, studentInfo.studentId,
                        studentInfo.studentUserId, rosterInfo.avatarUrl, rosterInfo.name, false, hasPermission);
            }

            if(pagerAdapter.growthFragment != null){
                pagerAdapter.growthFragment.updateFilter(TXCrmModelConst.StudentType.ROSTER, studentInfo.studentId,
                        studentInfo.studentUserId, rosterInfo.avatarUrl, rosterInfo.name, true, hasPermission);
            }
        }

        //update visibility
        updateActionVisibility(viewPager.getCurrentItem());
    }

    public final void updateActionVisibility(int currentItem) {
        switch (currentItem) {
            case 0:
                if (TXAccountManager.getInstance().hasPermission(134L)) {
                    addTodoButton.setVisibility(View.VISIBLE);
                } else {
                    addTodoButton.setVisibility(View.GONE);
                }
                if (TXAccountManager.getInstance().hasPermission(247L)) {
                    addCommentButton.setVisibility(View.VISIBLE);
                } else {
                    addCommentButton.setVisibility(View.GONE);
                }
                addGrownButton.setVisibility(View.GONE);
                break;
            case 1:
                addTodoButton.setVisibility(View.GONE);
                addCommentButton.setVisibility(View.GONE);
                if(TXAccountManager.getInstance().hasPermission(247L)){
                    addGrownButton.setVisibility(View.VISIBLE);
                }else{
                    addGrownButton.setVisibility(View.GONE);
                }
                break;
            case 2:
                addTodoButton.setVisibility(View.GONE);
                addCommentButton.setVisibility(View.GONE);
                addGrownButton.setVisibility(View.GONE);
                break;
        }
    }

    public final void checkDeletable() {
        // The loading dialog is dismissed in the callback, which returns early if the screen is no
        // longer active.
        LoadingDialogs.show(TXStudentInfoActivity.this);
        // A repeated delete tap cancels the earlier check so only the latest result acts.
        if (checkCall != null) {
            checkCall.cancel();
        }
        checkCall = dataService.checkStudentDeletable(lock, studentId, new ServiceDataRequester.ModelCallback<TXCStudentDeleteCheckInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCStudentDeleteCheckInfoModel model, Object extra) {
                if(!isActive()) return;
                LoadingDialogs.dismiss();
                // A null model is treated as a failure even when the code is 0. An allowed delete
                // still asks for confirmation in deleteStudent.
                if(0 == response.code && null != model){
                    if(model.canDelete){
                        deleteStudent();
                    }else{
                        showPrompts(model.promptList);
                    }
                }else {
                    response.showErrorMessage(null);
                }
            }
        });
    }

    /**
     * Joins the server's reasons one per line with no trailing newline; ["A", "B"] becomes "A\nB".
     * A null or empty list shows no dialog.
     */
    public final void showPrompts(List<String> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder msg = new StringBuilder();
            int size = list.size();
            String item;
            for (int i = 0; i < size; i++) {
                item = list.get(i);
                msg.append(item);
                if (i < size - 1) msg.append("\n");
            }

            ConfirmDialog.showAlertDialog(TXStudentInfoActivity.this, null, msg.toString(),
                    getString(R.string.txc_got_it), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * With only one number, the SMS goes straight to it. With both, a two-entry list is offered:
     * position 0 is the student and any other position is the parent. With neither, a toast is
     * shown.
     */
    public void dialPhone(final String mobile, final String parentMobile) {
        if (!TextUtils.isEmpty(mobile) && TextUtils.isEmpty(parentMobile)) {
            IntentUtils.sendSms(this, mobile, "");
        } else if (TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(parentMobile)) {
            IntentUtils.sendSms(this, parentMobile, "");
        } else if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(parentMobile)) {
            String[] multiMobiles = new String[]{String.format(getString(R.string.txc_third_student_mobile), mobile),
                    String.format(getString(R.string.txc_third_parent_mobile), parentMobile)};
            ConfirmDialog.showListDialog(this, getString(R.string.txc_sms_choose_mobile), multiMobiles, new ConfirmDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(ConfirmDialog dialog, int position) {
                    dialog.dismiss();
                    String number = null;
                    if (position == 0) {
                        number = mobile;
                    } else {
                        number = parentMobile;
                    }

                    IntentUtils.sendSms(TXStudentInfoActivity.this, number, "");
                }
            });
        } else {
            ToastUtil.showShortResId(this, R.string.txc_have_not_add_student_mobile);
        }
    }

    //显示统计信息
    public final void showStatistics(TXStudentStatisticsInfoDataModel data) {
        if (data == null) return;
        // The class area becomes clickable only from here, so its onClick branch works only after
        // statistics arrive.
        findViewById(R.id.txc_student_info_tv_class_layout).setOnClickListener(this);
        tipInfoText.setText(data.tipInfo);
        // The format strings receive the class count, total money and remaining tuition in the
        // types the model holds.
        classText.setText(String.format(getString(R.string.txc_student_info_class), data.sumClasses));
        totalMoneyText.setText(String.format(getString(R.string.txc_roster_student_info_total_monet), data.totalMoney));
        remainTuitionText.setText(getString(R.string.txc_student_info_remain_tuition, data.remainTuition));

        // The tip is shown only if there is text and the per-student preference (default true) has
        // not been set false by the ignore button.
        if (!TextUtils.isEmpty(data.tipInfo)) {
            if (CacheManager.getInstance().getPreferences(this).getBoolean("txc.cache.roster.complete.info.tips.key.v2" + String.valueOf(studentId), true)) {
                tipsLayout.setVisibility(View.VISIBLE);
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
            // The link is attached only when a URL is present and opens it in the web view
            // fragment.
            if (!TextUtils.isEmpty(data.tipInfoUrl)) {
                completeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TXWebViewFragment.launch(TXStudentInfoActivity.this, data.tipInfoUrl);
                    }
                });
            }
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    //删除学员
    public final void deleteStudent() {
        ConfirmDialog.showConfirmDialog(this, null, getString(R.string.crm_dialog_confirm_delete), getString(R.string.tx_cancel)
                , new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        // The delete request starts only after the user confirms; a previous
                        // pending delete is cancelled first.
                        dialog.dismiss();
                        LoadingDialogs.show(TXStudentInfoActivity.this);
                        if (deleteCall != null)
                            deleteCall.cancel();
                        deleteCall = dataService.requestDeleteStudent(lock, studentId, new ServiceDataRequester.DataCallback() {
                            @Override
                            public void onDataBack(RequestResult response, Object extra) {
                                if (!isActive()) return;
                                LoadingDialogs.dismiss();
                                if (0 == response.code) {
                                    ToastUtil.showShortText(TXStudentInfoActivity.this, getString(R.string.txc_roster_student_info_info_delete_success));
                                    // RESULT_OK tells the caller the student is gone. The type 3
                                    // event informs other listeners, and the screen then closes.
                                    TXStudentInfoActivity.this.setResult(RESULT_OK);
                                    EventUtils.postEvent(new StudentSavedEvent(3, studentId));
                                    TXStudentInfoActivity.this.finish();
                                } else {
                                    response.showErrorMessage(null);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Serves the three tabs and listens for page changes. The fragments are also stored in fields
     * so the activity can refresh or filter them directly.
     */
    public class StudentInfoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public CommentListFragment historyFragment;
        public CommentListFragment growthFragment;
        public StudentDetailFragment detailFragment;
        public CampusContext host;

        public StudentInfoPagerAdapter(FragmentManager fm, CampusContext host) {
            super(fm);
            this.host = host;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created once and cached, so repeated getItem calls for a position
            // return the same instance.
            if (position == 0) {
                if (historyFragment == null) {
                    historyFragment = CommentListFragment.newInstance(host);
                }
                return historyFragment;
            } else if(position == 1){
                if (growthFragment == null) {
                    growthFragment = CommentListFragment.newInstance(host);
                }
                return growthFragment;
            } else if (position == 2) {
                if (detailFragment == null) {
                    // The detail page receives studentId when it is first created.
                    detailFragment = StudentDetailFragment.newInstance(host, studentId);
                }
                return detailFragment;
            }

            // Unreachable while getCount returns 3.
            return null;
        }

        /**
         * List pages made after the student's info arrived get their filter once they exist
         * (refreshView gave it to the pages that existed then).
         */
        @Override
        public void finishUpdate(android.view.ViewGroup container) {
            super.finishUpdate(container);
            if (studentInfo != null && rosterInfo != null) {
                boolean hasPermission = TXAccountManager.getInstance().hasPermission(247L);
                // Only fragments whose studentId is still zero or below get the filter here; the
                // others keep what they already have.
                if (historyFragment != null && historyFragment.studentId <= 0) {
                    historyFragment.updateFilter(TXCrmModelConst.StudentType.ROSTER, studentInfo.studentId,
                            studentInfo.studentUserId, rosterInfo.avatarUrl, rosterInfo.name, false, hasPermission);
                }
                if (growthFragment != null && growthFragment.studentId <= 0) {
                    growthFragment.updateFilter(TXCrmModelConst.StudentType.ROSTER, studentInfo.studentId,
                            studentInfo.studentUserId, rosterInfo.avatarUrl, rosterInfo.name, true, hasPermission);
                }
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return TXStudentInfoActivity.this.getString(R.string.consult_info_im_history);
            } else if(position == 1){
                return TXStudentInfoActivity.this.getString(R.string.txc_consult_info_grown);
            } else if (position == 2) {
                return TXStudentInfoActivity.this.getString(R.string.consult_info_info_detail);
            }

            // Fallback for indices outside 0 to 2.
            return "";
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the add buttons in line with the tab selected through the strip.
            updateActionVisibility(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
