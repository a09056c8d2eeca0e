/*
 * Starts editing one sub-menu from the activity's shared popup. It dismisses that popup, registers
 * a SubMenuContentCallback under a fresh UUID, and opens the content screen with mode 2,
 * pre-filled from the sub-menu's current fields.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinMenuModel;

import java.util.UUID;

import unnamed.EventBus;

public class SubMenuEditListener implements View.OnClickListener {


    public final TXWeixinMenuActivity activity;
    public final TXWeixinMenuModel.SubMenu subMenu;
    public final View itemView;

    public SubMenuEditListener(final TXWeixinMenuActivity activity, TXWeixinMenuModel.SubMenu subMenu, View itemView) {

        this.activity = activity;
        this.subMenu = subMenu;
        this.itemView = itemView;
    }


    @Override
    public void onClick(View view) {
       // The activity's single shared popup is closed here, since every sub-menu edit window
       // reuses it, unlike top-level menus, which get a new window each time.
       activity.popupWindow.dismiss();
        final String menuEventId = UUID.randomUUID().toString();
        EventBus.getInstance().register(menuEventId, new SubMenuContentCallback(this));
        TXWeixinContentActivity.WeixinMenuItem item = new TXWeixinContentActivity.WeixinMenuItem();
        item.title = subMenu.name;
        item.mediaType = subMenu.mediaType;
        item.mediaId = subMenu.mediaId;
        item.content = subMenu.content;
        item.url = subMenu.url;
        item.note = subMenu.note;
        TXWeixinContentActivity.startWithMenu(activity, menuEventId, 2, item);
    }
}
