/*
 * Tells the user that the server refused an action for lack of permission. start carries the
 * message in the intent, and onCreate shows it, falling back to stock text when it is empty.
 */
package com.baijiahulian.tianxiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baijiahulian.tianxiao.R;

import unnamed.BaseTitleActivity;

/**
 * Shown when the server answers that the user lacks the permission for what was asked; it shows
 * the server's message (or the stock text) under a title with a back button.
 */
public class TXNoPermissionActivity extends BaseTitleActivity {

    /**
     * Extra key for the server's message, which may be missing.
     */
    private static final String INTENT_MSG = "intent.msg";

    /**
     * The context may be the application's, so the screen starts in a new task.
     */
    public static void start(Context context, String msg) {
        Intent intent = new Intent(context, TXNoPermissionActivity.class);
        intent.putExtra(INTENT_MSG, msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_no_permission);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and back button are set after super.onCreate, once the layout from isParamsValid
        // is in place.
        setTitleText(getString(R.string.tx_no_permission_title));
        setDefaultBackButton();
        String msg = getIntent().getStringExtra(INTENT_MSG);
        TextView msgView = (TextView) findViewById(R.id.tx_no_permission_tv_msg);
        // A null or empty message both show the stock text.
        msgView.setText(TextUtils.isEmpty(msg) ? getString(R.string.tx_no_permission) : msg);
    }
}
