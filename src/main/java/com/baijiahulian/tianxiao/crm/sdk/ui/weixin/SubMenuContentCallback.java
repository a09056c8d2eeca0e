/*
 * Writes the result of editing a sub-menu back onto the same SubMenu object stored in its parent's
 * subButton array. It then updates the sub-menu row's title text so the screen and the model
 * agree.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.HashMap;

import unnamed.EventBus;

public class SubMenuContentCallback implements EventBus.ContentCallback {

    public final SubMenuEditListener subMenuEditListener;



    public SubMenuContentCallback(SubMenuEditListener subMenuEditListener) {
        this.subMenuEditListener = subMenuEditListener;
    }

    @Override
    public void onEvent(String id, Object o) {
        // The payload map is read the same way as for top-level menus: "title" holds the name and
        // "content" the TXWeixinSubscribeModel whose fields are copied.
        HashMap<String, Object> map = (HashMap<String, Object>) o;
        String title = (String) map.get("title");
        TXWeixinSubscribeModel subscribeModel = (TXWeixinSubscribeModel) map.get("content");
        subMenuEditListener.subMenu.name = title;
        subMenuEditListener.subMenu.mediaType = subscribeModel.mediaType;
        subMenuEditListener.subMenu.mediaId = subscribeModel.mediaId;
        subMenuEditListener.subMenu.content = subscribeModel.content;
        subMenuEditListener.subMenu.url = subscribeModel.url;
        subMenuEditListener.subMenu.note = subscribeModel.note;

        TextView titleTV = (TextView) subMenuEditListener.itemView.findViewById(R.id.view_menu_subtitle_tv);
        titleTV.setText(title);
    }
}
