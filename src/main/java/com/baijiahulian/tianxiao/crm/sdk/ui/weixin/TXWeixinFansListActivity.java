/*
 * Lists the campus's WeChat fans with search, pull-to-refresh and paging. createSearchCall resets
 * page to 1, and createLoadMoreCall reuses the current keyword. Both go through loadFans, which
 * cancels any pending list request so only one list request is in flight. The requested page
 * number travels as the request's extra and comes back in the callback, where it decides whether
 * results replace or extend the list. Tapping a fan opens its detail screen, and the chat action
 * registers the fan through consulterService before calling CommentActions. preInit creates both
 * services and the request tag that every request carries, and onDestroy cancels both requests.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCRegisterConsulterModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansModel;

import unnamed.RequestResult;
import unnamed.BaseSearchActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CommentActions;
import unnamed.CrmConsultApi;
import unnamed.LoadingDialogs;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.WechatFansCell;

/**
 * 粉丝列表
 */
public class TXWeixinFansListActivity extends BaseSearchActivity<TXCWechatFansModel> implements WechatFansCell.OnFansClickListener {

    public MenuManager service;

    public CrmConsultApi consulterService;

    public RequestHandle fansRequest;

    public RequestHandle consultRequest;

    public Object requestTag;

    /**
     * The next page to request: 1 after each new search, then one past the last page that loaded.
     */
    public int page;

    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXWeixinFansListActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public RequestHandle createSearchCall(String keyword) {
        page = 1;
        return loadFans(keyword);
    }

    public final RequestHandle loadFans(String keyword) {
        if (fansRequest != null) fansRequest.cancel();
        // The local page inside the callback is the value sent as extra, not the field. For
        // example, after page 1 succeeds the field becomes 2, and a load-more sends 2, appends the
        // results and sets 3. A failure leaves the field unchanged, so the next load-more asks for
        // the same page again.
        fansRequest = service.getFansList(requestTag, page, keyword, 0, new ServiceDataRequester.ModelCallback<TXCWechatFansListDataModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCWechatFansListDataModel model, Object extra) {
                if (!isActive()) return;
                int page = (Integer) extra;
                long errCode = response.code;
                if (errCode == 0) {
                    if (page == 1) {
                        setSearchResults(model.list);
                    } else {
                        appendResults(model.list);
                    }
                    TXWeixinFansListActivity.this.page = page + 1;
                } else {
                    // A first-page failure goes to postLoadPage, and a later-page failure goes to
                    // requestPageData, each with the code and the message.
                    if (page == 1) {
                        postLoadPage(errCode, response.message);
                    } else {
                        requestPageData(errCode, response.message);
                    }
                }
            }
        }, page);
        return fansRequest;
    }

    @Override
    public RequestHandle createLoadMoreCall(TXCWechatFansModel srcElement) {
        return loadFans(getKeyword());
    }

    @Override
    public void onItemClick(TXCWechatFansModel model, View v) {
        if (model == null) return;
        TXWeixinFansDetailActivity.start(this, model.id, model.openId);
    }

    @Override
    public void onChatClick(TXCWechatFansModel model) {
        if (model == null) return;
        // Any registration still pending is cancelled, so repeated taps leave only the latest one
        // to complete.
        if (consultRequest != null) {
            consultRequest.cancel();
        }
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        consultRequest = consulterService.registerConsulter(requestTag, model.openId, model.name, 0L, new ServiceDataRequester.ModelCallback<TXCRegisterConsulterModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCRegisterConsulterModel model, Object extra) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                // On success the returned consult user id, user type and role are passed to
                // CommentActions.setCommentLiked with true.
                if (response.code == 0L) {
                    CommentActions.setCommentLiked(TXWeixinFansListActivity.this, model.consultUserId, model.userType, model.userRole, true);
                } else {
                    response.showError();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.weixin_fans_list_title));
        setDefaultBackButton();
        listView.setPullToRefreshEnabled(true);
    }

    @Override
    public CellHolder<TXCWechatFansModel> onCreateCell(int viewType) {
        WechatFansCell cell = new WechatFansCell(this, this);
        return cell;
    }

    /**
     * Cancels both pending requests and drops the tag. Replies that arrive anyway are stopped by
     * the isActive checks in each callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fansRequest != null) {
            fansRequest.cancel();
            fansRequest = null;
        }
        if (consultRequest != null) {
            consultRequest.cancel();
            consultRequest = null;
        }
        requestTag = null;
    }

    @Override
    public void preInit() {
        super.preInit();
        service = PresenterFactory.getInstance(this).getStudentManager();
        consulterService = PresenterFactory.getInstance(this).getClassManager();
        requestTag = new Object();
    }
}
