/*
 * Shows whether the account's Weixin binding exists each time the screen resumes, then routes taps
 * on its rows to other screens, web pages or dialogs. isParamsValid sets the layout, and onCreate
 * then looks up the views and registers this activity as their click listener. onResume calls
 * loadBindInfo, which hides the content behind the loading view and asks dataService for the bind
 * info. Its callback stores bindInfoModel and bindPageUrl, and onClick reads both later. onDestroy
 * cancels the last pending request.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinBindInfoModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.TXLoadingView;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CommentActions;
import unnamed.ConfirmDialog;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXWeixinHelperActivity extends BaseTitleActivity implements View.OnClickListener {
    public TXLoadingView loadingView;
    public View contentRootView;
    public View notBindView;
    public View bindView;
    public View registerView;
    public View bindPublicView;
    public View bindPersonView;
    public View batchArticleView;//群发文章
    public View inviteStudentView;//邀请学员

    /**
     * Assigned in onCreate and used only to request the bind info.
     */
    public MenuManager dataService;

    /**
     * Null until the first successful load, so the null-checked click branches do nothing before
     * then; a failed reload keeps the previous value.
     */
    public TXWeixinBindInfoModel bindInfoModel;

    /**
     * Set only when a response reports no binding; a bound response leaves the older value in
     * place.
     */
    public String bindPageUrl;
    public View mmsHistoryView;
    public View myFansView;

    /**
     * Holds only the most recent request, because each load overwrites it, so onDestroy can cancel
     * only that one.
     */
    public RequestHandle loadRequest;


    @Override
    public boolean isParamsValid() {
        // Accepts every launch; the layout set here must already be in place when onCreate runs
        // its findViewById lookups.
        setContentView(R.layout.tx_activity_weixin_helper);
        return true;
    }

    public final void showErrorView() {
        // Content is hidden whenever the loading view shows an error, and it returns only through
        // a successful load.
        contentRootView.setVisibility(View.GONE);
        loadingView.showError();
    }

    public final void showLoadingView() {
        contentRootView.setVisibility(View.GONE);
        loadingView.showLoading();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch matches a view registered in onCreate.
        if (v.getId() == R.id.tx_activity_weixin_helper_rl_public) {//查看公众号
            if (bindInfoModel != null) {
                TXMyWeixinPublicActivity.start(this);
            }
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_set_menu) {//自定义菜单
            TXWeixinMenuActivity.start(this);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_auto_reply) {//自动提醒回复
            TXWeixinReplyActivity.start(this);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_send_mms) {//发送图文
            // This row only shows a toast and opens nothing.
            ToastUtil.showShortText(this, getString(R.string.tx_not_support));
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_mms_history) {//发送历史
            // The page address depends on the deploy environment: beta and online each have their
            // own host, while test, dev and any unlisted environment share the test host. For
            // online, the result is the online page followed by "?auth_token=" plus the current
            // token and "&show_button=0".
            String path = "";
            if (TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_BETA) {
                path += "https://beta-xy.school.example/view/weixin/material.html";
            } else if (TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_TEST) {
                path += "http://test-xy.school.example/view/weixin/material.html";
            } else if (TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_DEV) {
                path += "http://test-xy.school.example/view/weixin/material.html";
            } else if (TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_ONLINE) {
                path += "https://xy.school.example/view/weixin/material.html";
            } else {
                path += "http://test-xy.school.example/view/weixin/material.html";
            }
            path += "?auth_token=" + TXAccountManager.getInstance().getAuthToken() + "&show_button=0";

            TXWebViewFragment.launch(this, path);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_my_fans) {//我的粉丝
            TXWeixinFansListActivity.start(this);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_tv_register) {//点此注册
            // Information-only dialog with an empty title and no button listener.
            ConfirmDialog.show(this, "",
                    getString(R.string.txc_weixin_helper_register_tips),
                    getString(R.string.tx_i_know), null);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_tv_bind_public) {//绑定公众号（推荐）
            // Taps are ignored until bind info has loaded. A shared account that is not bound gets
            // a tip whose button only dismisses it; otherwise the bind page opens full-screen.
            if (bindInfoModel == null) return;
            if (bindInfoModel.isSharedNoBind()) {
                ConfirmDialog.show(this, null, getString(R.string.txc_wechat_manager_shared_tip), getString(R.string.txc_got_it), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                });
            } else {
                TXWebViewFragment.launchFilledInScreen(this, bindPageUrl);
            }
        } else if (v.getId() == R.id.tx_activity_weixin_helper_tv_bind_person) {//绑定个人微信号
            // Opens the same bindPageUrl as the public-account row, but in the regular web view
            // and without checking bindInfoModel.
            TXWebViewFragment.launch(this, bindPageUrl);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_batcharticle) {//群发文章
            CommentActions.clearComments(this);
        } else if (v.getId() == R.id.tx_activity_weixin_helper_rl_invite_student) {//邀请学生组图
            // Acts under the same non-empty poster URL condition that loadBindInfo uses to show
            // this row.
            if (bindInfoModel != null && bindInfoModel.info != null && !TextUtils.isEmpty(bindInfoModel.info.invitePosterUrl)) {
                TXWebViewFragment.launch(this, bindInfoModel.info.invitePosterUrl);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCenterTitle(getString(R.string.txc_weixin_helper_title));
        setDefaultBackButton();

        dataService = PresenterFactory.getInstance(this).getStudentManager();

        loadingView = (TXLoadingView) this.findViewById(R.id.txc_loading);
        contentRootView = this.findViewById(R.id.tx_activity_weixin_helper_sv_content_root);
        notBindView = this.findViewById(R.id.tx_activity_weixin_helper_not_bind);
        bindView = this.findViewById(R.id.tx_activity_weixin_helper_bind);

        registerView = this.findViewById(R.id.tx_activity_weixin_helper_tv_register);
        bindPublicView = this.findViewById(R.id.tx_activity_weixin_helper_tv_bind_public);
        // After an error, the reload action simply runs the whole load again.
        loadingView.setOnReloadClickListener(new TXLoadingView.OnReloadClickListener() {
            @Override
            public void onReload() {
                loadBindInfo();
            }
        });

        registerView.setOnClickListener(this);
        bindPublicView.setOnClickListener(this);

        bindPersonView = this.findViewById(R.id.tx_activity_weixin_helper_tv_bind_person);
        bindPersonView.setOnClickListener(this);

        this.findViewById(R.id.tx_activity_weixin_helper_rl_public).setOnClickListener(this);
        this.findViewById(R.id.tx_activity_weixin_helper_rl_set_menu).setOnClickListener(this);
        this.findViewById(R.id.tx_activity_weixin_helper_rl_auto_reply).setOnClickListener(this);
        this.findViewById(R.id.tx_activity_weixin_helper_rl_send_mms).setOnClickListener(this);

        mmsHistoryView = this.findViewById(R.id.tx_activity_weixin_helper_rl_mms_history);
        myFansView = this.findViewById(R.id.tx_activity_weixin_helper_rl_my_fans);
        batchArticleView = this.findViewById(R.id.tx_activity_weixin_helper_rl_batcharticle);
        inviteStudentView = this.findViewById(R.id.tx_activity_weixin_helper_rl_invite_student);

        mmsHistoryView.setOnClickListener(this);
        myFansView.setOnClickListener(this);
        batchArticleView.setOnClickListener(this);
        inviteStudentView.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        // Cancels the in-flight bind-info request before the activity is torn down.
        if (loadRequest != null) loadRequest.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the bind page or any sub-screen refreshes
        // the bound or unbound state.
        loadBindInfo();
    }

    public final void loadBindInfo() {
        // Content stays hidden until the callback reports success.
        showLoadingView();
        loadRequest = dataService.getWeixinBindInfo(this, new ServiceDataRequester.ModelCallback<TXWeixinBindInfoModel>() {
            @Override
            public void onModelResult(RequestResult f, TXWeixinBindInfoModel getWechatResponse, Object ext) {
                // A result code of 0 means success; any other code goes to the error branch.
                if (0L == f.code) {
                    loadingView.hide();
                    bindInfoModel = getWechatResponse;
                    contentRootView.setVisibility(View.VISIBLE);

                    // Only the unbound case records the bind page URL that both bind buttons later
                    // open.
                    if (!getWechatResponse.isBind()) {//未绑定
                        bindPageUrl = getWechatResponse.bingPageUrl;
                        notBindView.setVisibility(View.VISIBLE);
                        bindView.setVisibility(View.GONE);
                    } else {//已绑定
                        notBindView.setVisibility(View.GONE);
                        bindView.setVisibility(View.VISIBLE);
                        // Nothing here sets these three rows back to visible, so after a shared
                        // binding is seen they stay hidden for the life of this screen.
                        if (getWechatResponse.isSharedBind()) {//共享绑定时隐藏以下功能
                            mmsHistoryView.setVisibility(View.GONE);//发送历史
                            myFansView.setVisibility(View.GONE);//我的粉丝
                            batchArticleView.setVisibility(View.GONE);//群发文章
                        }

                        // The invite row shows only when the response carries a non-empty poster
                        // URL, and it is rechecked on every bound load.
                        if (getWechatResponse.info != null && !TextUtils.isEmpty(getWechatResponse.info.invitePosterUrl)) {
                            inviteStudentView.setVisibility(View.VISIBLE);
                        } else {
                            inviteStudentView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Shows the error view and toasts the server's message; bindInfoModel and
                    // bindPageUrl keep their earlier values.
                    showErrorView();
                    ToastUtil.showShortText(TXWeixinHelperActivity.this, f.message);
                }
            }
        });
    }


    public static void start(CampusContext ctx) {
        // The campus from ctx is written into the intent, and the activity is started from ctx's
        // Android context.
        Intent intent = new Intent(ctx.getAndroidContext(), TXWeixinHelperActivity.class);
        CampusUtils.putCampusToIntent(intent, ctx);
        ctx.getAndroidContext().startActivity(intent);
    }
}
