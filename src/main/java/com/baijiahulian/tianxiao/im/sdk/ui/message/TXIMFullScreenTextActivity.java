/*
 * Shows a text message full screen and scrollable, with no title bar, and closes with a fade when
 * the user taps it. A touch listener on the scroll view tells a tap from a scroll by comparing the
 * down and up positions against the system touch slop. After the text is laid out, a posted check
 * makes the root layout fill its parent when the text is taller than the screen.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;

import unnamed.BaseTitleActivity;

/**
 * 图文消息全屏
 *
 */
public class TXIMFullScreenTextActivity extends BaseTitleActivity {
    private LinearLayout rootLayout;
    private TextView messageView = null;
    /**
     * Where the current touch went down, in the scroll view's coordinates; compared again on
     * release.
     */
    private int downX = 0;
    private int downY = 0;
    private int touchSlop = 0;
    private int screenHeight = 0;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txi_activity_fullscreentext);
        return false;
    }

    /**
     * context must be an Activity, because it is cast for the fade transition after the activity
     * has already been started.
     */
    public static void show(Context context, String textMessage) {
        Intent intent = new Intent(context, TXIMFullScreenTextActivity.class);
        intent.putExtra("text", textMessage);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.brower_in_fade, R.anim.brower_out_fade);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this call comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        screenHeight = display.getHeight();
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        messageView = (TextView) findViewById(R.id.message);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Movement on both axes must stay below the slop to count as a tap.
                        // Example: with a slop of 16, a press at (100, 200) released at (110, 205)
                        // closes the screen, while a release at (100, 260) is a scroll and keeps
                        // it open.
                        if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                            finish();
                            TXIMFullScreenTextActivity.this.overridePendingTransition(R.anim.brower_in_fade, R.anim.brower_out_fade);
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }
        });
        String text = getIntent().getStringExtra("text");
        messageView.setText(text);
        // Posted so it runs after layout, when getHeight returns the measured text height instead
        // of 0.
        messageView.post(new Runnable() {
            @Override
            public void run() {
                int height = messageView.getHeight();
                if (height > screenHeight) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    rootLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
