/*
 * Handles a tap on a menu's add-sub-menu control. It either refuses because the menu is full, or
 * it registers an AddSubMenuCallback under a fresh event id and opens the content screen with that
 * id, so the result comes back through the callback.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinMenuModel;

import java.util.UUID;

import unnamed.EventBus;
import unnamed.ToastUtil;

public class AddSubMenuListener implements View.OnClickListener{
    public final LinearLayout subLayout;
    public final TXWeixinMenuModel menuModel;
    public final TXWeixinMenuActivity activity;

    public AddSubMenuListener(final TXWeixinMenuActivity activity, TXWeixinMenuModel menuModel, LinearLayout subLayout) {

        this.activity = activity;
        this.menuModel = menuModel;
        this.subLayout = subLayout;
    }

    @Override
    public void onClick(View view) {
        // Five sub-menus is the cap: at length 5 only a toast is shown, while a null array or a
        // length of 4 goes on to add.
        if(menuModel.subButton!=null && menuModel.subButton.length==5){
            ToastUtil.showShortText(activity,activity.getString(R.string.weixin_menu_subtitle_num));
        }else{
            final String menuEventId = UUID.randomUUID().toString();
            EventBus.getInstance().register(menuEventId, new AddSubMenuCallback(this,view));
            TXWeixinContentActivity.startWithMenu(activity, menuEventId, 2, null);
        }
    }

}
