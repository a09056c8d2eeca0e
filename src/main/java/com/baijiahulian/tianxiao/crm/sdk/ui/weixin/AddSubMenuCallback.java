/*
 * Receives the result of the content screen opened to add a sub-menu. It builds a new sub-menu
 * from that result and hands it to the menu activity, which appends it both to the menu's
 * subButton array and to its on-screen list.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinMenuModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.HashMap;

import unnamed.EventBus;

public class AddSubMenuCallback implements EventBus.ContentCallback {

    public final AddSubMenuListener addSubMenuListener;
    public final View addSubView;


    public AddSubMenuCallback(AddSubMenuListener addSubMenuListener, View addSubView) {
        this.addSubMenuListener = addSubMenuListener;
        this.addSubView = addSubView;
    }

    @Override
    public void onEvent(String id, Object o) {
        // The event payload is read as a map holding the chosen title under "title" and a
        // TXWeixinSubscribeModel under "content"; the new SubMenu copies its fields from that
        // model.
        HashMap<String, Object> map = (HashMap<String, Object>) o;
        String title = (String) map.get("title");
        TXWeixinSubscribeModel subscribeModel = (TXWeixinSubscribeModel) map.get("content");
        TXWeixinMenuModel.SubMenu subMenu = new TXWeixinMenuModel.SubMenu();
        subMenu.name = title;
        subMenu.mediaType = subscribeModel.mediaType;
        subMenu.mediaId = subscribeModel.mediaId;
        subMenu.content = subscribeModel.content;
        subMenu.url = subscribeModel.url;
        subMenu.note = subscribeModel.note;
        addSubMenuListener.activity.addSubMenuView(addSubMenuListener.subLayout, addSubView,true,addSubMenuListener.menuModel, subMenu);
    }
}
