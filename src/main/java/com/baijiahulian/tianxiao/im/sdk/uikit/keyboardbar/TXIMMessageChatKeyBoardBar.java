/*
 * A chat input bar that inflates its own layout and switches between a text input row and a voice
 * press button, with a foot panel holding a paged view and a row of guide dots. Text changes swap
 * the more button for the send button, and focus changes turn the edit text's focusability on or
 * off. Keyboard open, close and height events, and edit text resizes, are passed on to the
 * KeyBoardBarViewListener as keyboardState plus a second int, often posted to the view's message
 * queue. The back key closes the foot panel when it is shown, both through the edit text's pre-IME
 * hook and through dispatchKeyEvent.
 */
package com.baijiahulian.tianxiao.im.sdk.uikit.keyboardbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.views.TXAutoHeightLayout;

import java.util.List;

import rx.functions.Action1;

import unnamed.PermissionRequester;

//消息输入键盘
public class TXIMMessageChatKeyBoardBar extends TXAutoHeightLayout implements View.OnClickListener, TXWeixinConsultEditText.KeyBackListener {
    /**
     * The second argument of onStatusChanged differs by caller: the keyboard height from the pop
     * and close callbacks, -1 from edit text resizes and notifyListenerHeight, and the old status
     * from onSoftKeyboardHeightChanged.
     */
    public interface KeyBoardBarViewListener {
        void onStatusChanged(int status, int keyboardHeight);
        //点击了输入框之后发送按钮
        void onSend(String text);
    }

    // properties
    public LayoutInflater inflater;
    public EmotionPagerAdapter pagerAdapter;
    /**
     * Index of the activated guide dot; it must match a child index of guideLayout for
     * onPageSelected to switch dots.
     */
    public int currentPage = 0;

    /**
     * May stay null; every call site checks it before use.
     */
    public KeyBoardBarViewListener listener;


    // views
    public RelativeLayout inputLayout;
    public ImageView moreButton;
    public ImageView voiceOrTextButton;
    public TextView voiceTapButton;
    public TextView sendButton;
    public TXWeixinConsultEditText inputEditText;
    public FrameLayout footLayout;
    public ViewPager footPager;
    public LinearLayout guideLayout;

    /**
     * The layout is inflated into this view before initViews, so every findViewById there finds a
     * child.
     */
    public TXIMMessageChatKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.txi_layout_keyboardbar, this);
        initViews();
    }

    public final void initViews() {

        voiceOrTextButton = (ImageView) findViewById(R.id.tx_iv_voice_or_text);

        voiceTapButton = (TextView) findViewById(R.id.tx_tv_voice_tap);

        inputLayout = (RelativeLayout) findViewById(R.id.tx_rl_input);

        moreButton = (ImageView) findViewById(R.id.tx_iv_more);

        sendButton = (TextView) findViewById(R.id.tx_tv_send);

        footLayout = (FrameLayout) findViewById(R.id.tx_ll_foot);

        footPager = (ViewPager) findViewById(R.id.tx_ll_foot_vp);

        guideLayout = (LinearLayout) findViewById(R.id.tx_ll_foot_vp_guide);

        inputEditText = (TXWeixinConsultEditText)findViewById(R.id.tx_et_input);

        // The adapter has no pages, and so a count of 0, until setPages is called.
        pagerAdapter = new EmotionPagerAdapter();
        footPager.setAdapter(pagerAdapter);
        footPager.setOnPageChangeListener(new PageChangeListener());

        // Hands footLayout to TXAutoHeightLayout as the view it manages.
        setAutoHeightLayoutView(footLayout);

        voiceOrTextButton.setOnClickListener(this);

        moreButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);

        // Gives the edit text back its focusability after setEditableState(false); returning false
        // lets the normal touch handling still take focus and place the cursor.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!inputEditText.isFocused()) {
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditableState(true);
                } else {
                    setEditableState(false);
                }
            }
        });

        // Skipped by the edit text on its first sizing; the report is posted so it runs on a later
        // turn of the message queue.
        inputEditText.setOnSizeChangedListener(new TXWeixinConsultEditText.SizeChangedListener() {
            @Override
            public void onSizeChanged() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStatusChanged(keyboardState, -1);
                        }
                    }
                });
            }
        });

        // Whitespace-only text counts as empty, so typing "  " keeps the more button and hides
        // send; showTextMode applies the same rule.
        inputEditText.setOnTextChangedInterface(new TXWeixinConsultEditText.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    moreButton.setVisibility(VISIBLE);
                    sendButton.setVisibility(GONE);
                } else {
                    moreButton.setVisibility(GONE);
                    sendButton.setVisibility(VISIBLE);
                }
            }
        });

        // Back presses seen by the edit text before the IME come to onKeyBack.
        inputEditText.setOnKeyBackListener(this);
    }

    /**
     * Posted, so the listener hears of the state after the calling code has finished; -1 is sent
     * in place of a height.
     */
    public void notifyListenerHeight() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatusChanged(keyboardState, -1);
                }
            }
        });
    }

    @Override
    public void onSoftKeyboardPop(int keyboardHeight) {
        // super runs first, so the listener gets keyboardState as it stands after super returns.
        super.onSoftKeyboardPop(keyboardHeight);
        if (listener != null) {
            listener.onStatusChanged(keyboardState, keyboardHeight);
        }
    }

    @Override
    public void onSoftKeyboardClose(int keyboardHeight) {
        super.onSoftKeyboardClose(keyboardHeight);
        if (listener != null) {
            listener.onStatusChanged(keyboardState, keyboardHeight);
        }
    }

    /**
     * Returning true consumes the back key when the foot panel was shown; otherwise the edit text
     * handles it as usual.
     */
    @Override
    public boolean onKeyBack() {
        //处理返回键
        if (footLayout != null && footLayout.isShown()) {
            hideAutoView();
            return true;
        }
        return false;
    }

    @Override
    public void onSoftKeyboardHeightChanged(final int oldStatus) {
        super.onSoftKeyboardHeightChanged(oldStatus);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Here the second argument carries oldStatus, not a height.
                    listener.onStatusChanged(keyboardState, oldStatus);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            inputEditText.setEnabled(true);
        } else {
            inputEditText.setEnabled(false);
        }

    }

    /**
     * true makes the edit text focusable and requests focus; false removes focusability, which the
     * touch listener restores on the next touch.
     */
    private void setEditableState(boolean boo) {
        if (boo) {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
        } else {
            inputEditText.setFocusable(false);
            inputEditText.setFocusableInTouchMode(false);
        }
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        this.listener = listener;
    }

    public void setVoiceButtonText(String text) {
        voiceTapButton.setText(text);
    }

    public void setVoicePressListener(View.OnTouchListener listener) {
        voiceTapButton.setOnTouchListener(listener);
    }

    /**
     * count sets the number of guide dots and is separate from pageViews' size; with a count of 0
     * or 1 no dots are added. For count 3, three dots are inflated and only the first is
     * activated.
     */
    public void setPages(List<View> pageViews, int count) {
        pagerAdapter.setPages(pageViews);
        pagerAdapter.notifyDataSetChanged();

        // Old dots are removed first so repeated calls do not pile up.
        guideLayout.removeAllViews();

        if (count > 1) {
            for (int i = 0; i < count; ++i) {
                ImageView image = (ImageView) inflater.inflate(R.layout.txi_iv_main_message_keyboard_vp_guide, guideLayout, false);
                guideLayout.addView(image);
                if (i == 0) {
                    image.setActivated(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The more button always shows text mode; with keyboardState 102 it reopens the keyboard,
        // with 100 or 103 it shows the foot panel and closes the keyboard, and with any other
        // state it does nothing more.
        if (id == R.id.tx_iv_more) {
            showTextMode();
            if (keyboardState == 102) {
                setEditableState(true);
                showSoftKeyboard(inputEditText);
            } else if (keyboardState == 100 || keyboardState == 103) {
                // The listener is told before the foot panel is shown and the keyboard hidden; the
                // post defers the report.
                notifyListenerHeight();
                showAutoView();
                hideSoftKeyboard(context);
                setEditableState(false);
            }

        } else if (id == R.id.tx_iv_voice_or_text) {
            // The mode changes only once record-audio permission is granted; a denial leaves the
            // bar as it is.
            PermissionRequester.requestRecordAudio(v.getContext()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        // A visible input row means text mode is current, so the toggle goes to
                        // voice; otherwise it returns to text and opens the keyboard.
                        if (inputLayout.isShown()) {//输入框可见时切换到录音模式
                            showVoiceMode();
                        } else {
                            showTextMode();
                            setEditableState(true);
                            showSoftKeyboard(inputEditText);
                        }
                    }
                }
            });

        } else if (id == R.id.tx_tv_send) {
            if (listener != null) {
                // Sends the trimmed text; the input is not cleared here, and callers use
                // clearInput for that.
                listener.onSend(inputEditText.getText().toString().trim());
            }

        }
    }

    /**
     * A null text is ignored; the cursor goes to the end, and the keyboard is opened in a runnable
     * posted to the edit text after focus has been requested.
     */
    public void setEditText(String text) {
        if (inputEditText != null && text != null) {
            inputEditText.setText(text);
            inputEditText.setSelection(inputEditText.getText().length());
            showTextMode();
            setEditableState(true);
            inputEditText.post(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard(inputEditText);
                }
            });
        }
    }

    public void clearInput() {
        if (inputEditText != null) {
            // Emptying the text fires onTextChanged, which brings back the more button.
            inputEditText.setText("");
        }
    }

    /**
     * 显示录音模式
     */
    public final void showVoiceMode() {
        // Closes the foot panel first; the more button shows and send hides whatever text is in
        // the edit text.
        hideAutoView();
        voiceOrTextButton.setBackgroundResource(R.drawable.txi_ic_keyboard_u2);
        inputLayout.setVisibility(GONE);
        voiceTapButton.setVisibility(VISIBLE);
        moreButton.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys other than back pass straight to the default handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        //处理返回键
        if (footLayout != null && footLayout.isShown()) {
            hideAutoView();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 显示文本输入模式
     */
    public final void showTextMode() {
        // The button image and the visible row switch together; the more/send choice follows the
        // current trimmed text.
        voiceOrTextButton.setBackgroundResource(R.drawable.txi_ic_voice_u2);
        inputLayout.setVisibility(VISIBLE);
        voiceTapButton.setVisibility(GONE);
        if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
            moreButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds the list passed to setPages and shows each entry as one page.
     */
    public class EmotionPagerAdapter extends PagerAdapter {
        public List<View> pages;

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public void setPages(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is both added and returned as the key, so isViewFromObject compares by
            // identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面位置不等于子视图下标，按视图移除
            container.removeView((View) object);
        }

    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Re-selecting the current page leaves the dots as they are; otherwise the old dot is
            // deactivated, the new one activated, and currentPage moves.
            if (position == currentPage)
                return;
            ((ImageView) guideLayout.getChildAt(currentPage)).setActivated(false);
            ((ImageView) guideLayout.getChildAt(position)).setActivated(true);
            currentPage = position;
        }

    }


}
