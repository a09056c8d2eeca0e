/*
 * Applies the result of editing a top-level menu in place. The TXWeixinMenuModel held by the edit
 * listener gets the returned title and content fields, and the title text in that menu's row is
 * refreshed.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.HashMap;

import unnamed.EventBus;

public class MenuItemContentCallback implements EventBus.ContentCallback {

    public final MenuItemEditListener editListener;


    public MenuItemContentCallback(MenuItemEditListener listener) {
        editListener = listener;
    }

    @Override
    public void onEvent(String id, Object o) {
        HashMap<String, Object> map = (HashMap<String, Object>) o;
        String title = (String) map.get("title");
        TXWeixinSubscribeModel subscribeModel = (TXWeixinSubscribeModel) map.get("content");
        // The existing model is changed rather than replaced, so the entry already stored in the
        // activity's menuModels list is up to date for the next save.
        editListener.menuModel.name = title;
        editListener.menuModel.mediaType = subscribeModel.mediaType;
        editListener.menuModel.mediaId = subscribeModel.mediaId;
        editListener.menuModel.content = subscribeModel.content;
        editListener.menuModel.url = subscribeModel.url;
        editListener.menuModel.note = subscribeModel.note;

        TextView titleTV = (TextView) editListener.itemView.findViewById(R.id.view_menu_title_tv);
        titleTV.setText(title);
    }
}
