/*
 * Lets the user type a text reply, or a menu item's name and text, and hands the result back
 * through the EventBus rather than as an activity result. launch and startWithMenu write the
 * callback key and the starting values into the Intent. isParamsValid reads the key, the menu
 * level and the match flag, and rejects a missing key. onCreate shows the title field only for
 * menu items and the match box only when asked for. save checks the input, builds the map, posts
 * it to callbackId and closes the screen.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.HashMap;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EventBus;
import unnamed.ToastUtil;

/**
 * Edits the text of an automatic reply or of a menu item (with its name). Saving posts the result
 * on the EventBus under the caller's key, as a map: "content" the TXWeixinSubscribeModel,
 * "title" the menu name, "isMatch" whether a keyword must match exactly; then the screen closes.
 */
public class TXWeixinContentActivity extends BaseTitleActivity {

    /** The content of a menu item as the menu screen hands it over. */
    public static class WeixinMenuItem {
        public String title;
        public TXCrmModelConst.MediaType mediaType;
        public String mediaId;
        public String content;
        public String url;
        public String note;
    }

    /**
     * The EventBus key that save posts to. Without it no result can be delivered, so isParamsValid
     * fails when it is null or empty.
     */
    public String callbackId;
    /** 0: a reply; 1: a top-level menu item; 2: a sub-menu item. */
    public int menuLevel;
    public boolean showMatch;

    public EditText titleEdit;
    public EditText textEdit;
    public CheckBox matchCheck;

    /** A keyword reply: showMatch offers the exact-match choice. */
    public static void launch(CampusContext context, String callbackId, boolean showMatch, TXWeixinSubscribeModel model) {
        Intent intent = new Intent(context.getAndroidContext(), TXWeixinContentActivity.class);
        intent.putExtra("intent.callback", callbackId);
        intent.putExtra("intent.match", showMatch);
        if (model != null) {
            intent.putExtra("intent.text", model.content);
        }
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Same as launch. Neither method puts "intent.level", so menuLevel stays 0 and the title field
     * is hidden and not required.
     */
    public static void startWithSubscribe(CampusContext context, String callbackId, boolean showMatch, TXWeixinSubscribeModel model) {
        launch(context, callbackId, showMatch, model);
    }

    /**
     * Does not put "intent.match", so showMatch is false and the match box is hidden. A level of 1
     * or 2 makes the title visible and required.
     */
    public static void startWithMenu(CampusContext context, String callbackId, int level, WeixinMenuItem item) {
        Intent intent = new Intent(context.getAndroidContext(), TXWeixinContentActivity.class);
        intent.putExtra("intent.callback", callbackId);
        intent.putExtra("intent.level", level);
        if (item != null) {
            intent.putExtra("intent.title", item.title);
            intent.putExtra("intent.text", item.content);
        }
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txc_activity_weixin_content);
        callbackId = getIntent().getStringExtra("intent.callback");
        menuLevel = getIntent().getIntExtra("intent.level", 0);
        showMatch = getIntent().getBooleanExtra("intent.match", false);
        return !TextUtils.isEmpty(callbackId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txc_weixin_content_title));
        setDefaultBackButton();
        titleEdit = (EditText) findViewById(R.id.txc_weixin_content_title);
        textEdit = (EditText) findViewById(R.id.txc_weixin_content_text);
        matchCheck = (CheckBox) findViewById(R.id.txc_weixin_content_match);
        // Any level above 0 counts as a menu item, so levels 1 and 2 behave the same here.
        titleEdit.setVisibility(menuLevel > 0 ? View.VISIBLE : View.GONE);
        matchCheck.setVisibility(showMatch ? View.VISIBLE : View.GONE);
        titleEdit.setText(getIntent().getStringExtra("intent.title"));
        textEdit.setText(getIntent().getStringExtra("intent.text"));
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public final void save() {
        String text = textEdit.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        // For a reply (level 0) only the text is checked. For example, text of "  " trims to
        // empty, the toast shows, and nothing is posted.
        if (TextUtils.isEmpty(text) || (menuLevel > 0 && TextUtils.isEmpty(title))) {
            ToastUtil.showShortText(this, getString(R.string.txc_weixin_content_empty));
            return;
        }
        TXWeixinSubscribeModel model = new TXWeixinSubscribeModel();
        // Only plain text is produced: mediaType is always Text, and note repeats the content.
        model.mediaType = TXCrmModelConst.MediaType.Text;
        model.content = text;
        model.note = text;
        HashMap<String, Object> result = new HashMap<>();
        result.put("content", model);
        result.put("title", title);
        // Read even when the box is hidden, so the map always holds all three keys. The title is
        // "" for a reply, because the hidden field is empty.
        result.put("isMatch", matchCheck.isChecked());
        // Posting happens only after the checks pass. The early return above keeps the screen open
        // with the input intact.
        EventBus.getInstance().post(callbackId, result);
        finish();
    }
}
