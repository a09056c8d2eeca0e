/*
 * Runs when the edit action of a top-level menu's popup is chosen. It closes the popup, registers
 * a MenuItemContentCallback under a random UUID, copies the menu's current fields into a
 * WeixinMenuItem, and opens the content screen with mode 1 and that item, so the edited values
 * return to the callback.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.view.View;
import android.widget.PopupWindow;

import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinMenuModel;

import java.util.UUID;

import unnamed.EventBus;

public class MenuItemEditListener implements View.OnClickListener {


    public final TXWeixinMenuActivity activity;
    public final PopupWindow popupWindow;
    public final TXWeixinMenuModel menuModel;
    public final View itemView;

    public MenuItemEditListener(final TXWeixinMenuActivity activity, PopupWindow popupWindow, TXWeixinMenuModel menuModel, View itemView) {

        this.activity = activity;
        this.popupWindow = popupWindow;
        this.menuModel = menuModel;
        this.itemView = itemView;
    }


    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        // A new random id per tap ties each result to the callback registered for this menu only.
        final String menuEventId = UUID.randomUUID().toString();
        EventBus.getInstance().register(menuEventId, new MenuItemContentCallback(this));
        TXWeixinContentActivity.WeixinMenuItem item = new TXWeixinContentActivity.WeixinMenuItem();
        item.title = menuModel.name;
        item.mediaType = menuModel.mediaType;
        item.mediaId = menuModel.mediaId;
        item.content = menuModel.content;
        item.url = menuModel.url;
        item.note = menuModel.note;
        TXWeixinContentActivity.startWithMenu(activity, menuEventId, 1, item);
    }
}
