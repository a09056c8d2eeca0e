/*
 * A chat input bar that switches between an audio recording panel and a text input row, with extra
 * blackboard and image buttons. Taps reach onClick, which calls switchToAudio or switchToText,
 * shows or hides the panel and changes whether etInput can take focus. Soft keyboard events from
 * the base class and size changes of the edit text are passed to
 * KeyBoardBarListener.onHeightChanged. The record view reports back through the RecordListener
 * callbacks, which update the tip text, its colour, the button row and an optional outside title
 * view. currentType, recordStarted and the selected state of the two tabs are shared state that
 * dismissPanel and the back key read to decide how to close the panel.
 */
package com.baijiahulian.tianxiao.welive.sdk.uikit;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;

import unnamed.ErrorInfo;
import unnamed.RecordListener;
import unnamed.ToastUtil;
import unnamed.TxwlLayoutKeyBoardBarBinding;

public class TXWLMessageChatKeyBoardBar extends TXWLAutoHeightLayout implements
    View.OnClickListener,
    TXWLEditText.OnKeyBackListener,
    RecordListener
{

    /**
     * Generated binding for txwl_layout_key_board_bar; every child view is reached through it, so
     * it must be set before initListeners runs.
     */
    public TxwlLayoutKeyBoardBarBinding binding;

    // listeners
    public KeyBoardBarListener listener;
    // state
    public int currentType; // the current type of panel: 1 audio, 2 text

    //recoding state
    public boolean recordStarted;

    /**
     * Optional title view outside this layout that mirrors recording progress; every use checks
     * for null because setRecordInfoTitle may never be called.
     */
    public TextView recordInfoTitle;

    /**
     * When false, onSoftPop and onSoftHeightChanged return before either the base class or the
     * listener sees the event.
     */
    public boolean supportSoftPop = true;

    public TXWLMessageChatKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates with attachToRoot true so the layout becomes this view's child, and must come
        // before initListeners, which reads binding.
        binding = (TxwlLayoutKeyBoardBarBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.txwl_layout_key_board_bar, this, true);
        initListeners();
    }

    public final void initListeners() {
        binding.llAudio.setOnClickListener(this);
        binding.llText.setOnClickListener(this);
        binding.llBlackboard.setOnClickListener(this);
        binding.llImage.setOnClickListener(this);
        binding.tvSendText.setOnClickListener(this);

        // autoHeightPanel is handed to the base class; isPanelShown, onKeyBack and
        // dispatchKeyEvent all test this same view's visibility.
        setAutoHeightLayoutView(binding.autoHeightPanel);

        binding.etInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // setEditableState(false) removes focusability while the audio tab is open, so a
                // touch turns it back on; returning false lets the edit text still handle the
                // touch itself.
                if (!binding.etInput.isFocused()) {
                    binding.etInput.setFocusable(true);
                    binding.etInput.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        binding.etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus makes the field unfocusable, so the next touch must pass through
                // the touch listener above to make it focusable again.
                if (hasFocus) {
                    setEditableState(true);
                } else {
                    setEditableState(false);
                }
            }
        });
        binding.etInput.setOnSizeChangedListener(new TXWLEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged2() {
                // Posting defers the callback until the current layout pass ends; -1 tells the
                // listener the height is not known.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onHeightChanged(keyboardState, -1);
                        }
                    }
                });
            }
        });
        binding.etInput.setOnTextChangedInterface(new TXWLEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged2(CharSequence s) {
                // Trimming means text such as three spaces still disables the send button, in step
                // with getTextContent, which also trims.
                if (TextUtils.isEmpty(s.toString().trim()))
                    binding.tvSendText.setEnabled(false);
                else
                    binding.tvSendText.setEnabled(true);
            }
        });
        binding.etInput.setOnKeyBackListener(this);

        //record listener
        binding.recordView.setRecordListener(this);
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarListener listener) {
        this.listener = listener;
    }

    public boolean isPanelShown() {
        return binding.autoHeightPanel.isShown();
    }

    /**
     * Returns true only when it hid the panel; false tells the caller the event was not handled
     * here and the panel may still be shown.
     */
    public boolean dismissPanel() {
        if (!isPanelShown()) {
            return false;
        }

        // Text tab: hides the panel and deselects the tab but leaves textInputLayout visible.
        if (currentType == 2) {
            hideAutoView();
            binding.llText.setSelected(false);
            return true;
        } else if (currentType == 1) {
            // Record status 1 and 3 always close the panel, status 2 closes it only while the
            // outside title is showing, and any other status falls through to false.
            int state = getRecordStatus();
            if (state == 1) {
                binding.llAudio.setSelected(false);
                hideAutoView();
                return true;
            } else if (state == 2) {
                if (recordInfoTitle != null && recordInfoTitle.isShown()) {
                    binding.llAudio.setSelected(false);
                    hideAutoView();
                    return true;
                } else {
                    return false;
                }
            } else if (state == 3) {
                binding.llAudio.setSelected(false);
                // For status 3 the tip is hidden and the button row shown again before the panel
                // closes.
                binding.tvRecordTip.setVisibility(View.GONE);
                binding.llButtons.setVisibility(View.VISIBLE);
                hideAutoView();
                return true;
            }
        }

        return false;
    }

    /**
     * reset recording state of this view
     */
    public void resetRecordView() {
        // Shows the tip and hides the buttons, then performClick runs onClick: if the audio tab is
        // selected it is deselected and the panel hidden, otherwise the audio panel is opened.
        recordStarted = false;
        binding.tvRecordTip.setVisibility(View.VISIBLE);
        binding.llButtons.setVisibility(View.INVISIBLE);
        binding.llAudio.performClick();
        if (recordInfoTitle != null) {
            recordInfoTitle.setVisibility(View.GONE);
        }
    }

    /**
     * posts a height change with no height to the listener
     */
    public void notifyHeightChanged() {
        // Same posted callback as the edit text size listener, used by onClick before the audio
        // panel is shown.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHeightChanged(keyboardState, -1);
                }
            }
        });
    }

    @Override
    public void onSoftPop(int height) {
        // Returning before super means the base class is not told of the keyboard either.
        if (!supportSoftPop)
            return;
        super.onSoftPop(height);
        // The text tab shows the text input row before it raises the keyboard, so opening the
        // keyboard leaves the row and the tab as they are.
        if (listener != null) {
            listener.onHeightChanged(keyboardState, height);
        }
    }

    @Override
    public void onSoftClose(int height) {
        super.onSoftClose(height);
        if (listener != null) {
            listener.onHeightChanged(keyboardState, height);
        }
    }

    @Override
    public boolean onKeyBack() {
        // Only hides the panel; unlike dispatchKeyEvent it leaves the audio tab selected and the
        // tip and buttons as they are.
        if (binding.autoHeightPanel.isShown()) {
            hideAutoView();
            return true;
        }
        return false;
    }

    @Override
    public void onSoftHeightChanged(final int height) {
        if (!supportSoftPop)
            return;
        super.onSoftHeightChanged(height);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHeightChanged(keyboardState, height);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key while the panel is shown is consumed here and resets the audio tab and button
        // row; otherwise normal dispatch runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && binding.autoHeightPanel.isShown()) {
            hideAutoView();
            binding.llAudio.setSelected(false);
            binding.tvRecordTip.setVisibility(View.GONE);
            binding.llButtons.setVisibility(View.VISIBLE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onProgress(int time) {
        // records are limited to 60 seconds
        int leftSecond = 60 - time;

        if (leftSecond > 10) {
            this.binding.tvRecordTip.setText(R.string.txwl_record_tip_start);
            int color = ContextCompat.getColor(getContext(), R.color.TX_CO_BLUESEC);
            this.binding.tvRecordTip.setBackgroundColor(color);

            if (recordInfoTitle != null) {
                // The title format gets the elapsed seconds and the 60 second cap, for example 45
                // and 60.
                recordInfoTitle.setText(getContext()
                    .getString(R.string.txwl_recording_tip_title_format, time, 60));
                recordInfoTitle.setBackgroundColor(color);
            }

        } else {
            this.binding.tvRecordTip
                .setText(String.format(getContext().getString(R.string.txwl_record_tip_will_send), leftSecond));
            int color = ContextCompat.getColor(getContext(), R.color.TX_CO_RED);
            this.binding.tvRecordTip.setBackgroundColor(color);

            if (recordInfoTitle != null) {
                recordInfoTitle.setText(getContext()
                    .getString(R.string.txwl_recording_will_send_tip_title_format, leftSecond));
                recordInfoTitle.setBackgroundColor(color);
            }
        }

        // recordStarted is set by onPackUp and cleared by resetRecordView or switchToAudio, and
        // decides whether progress shows the button row or the tip.
        if (recordStarted) {
            this.binding.tvRecordTip.setVisibility(View.INVISIBLE);
            this.binding.llButtons.setVisibility(View.VISIBLE);
        } else {
            this.binding.tvRecordTip.setVisibility(View.VISIBLE);
            this.binding.llButtons.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecordFinish(String path, int time, boolean needStop) {
        // The listener is told first, with time passed as the duration; needStop then swaps the
        // tip for the button row.
        if (listener != null) {
            listener.onRecordFinished(path, time);
        }
        if (needStop) {
            this.binding.tvRecordTip.setVisibility(View.GONE);
            this.binding.llButtons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPackUp() {
        // Marks the recording as going on outside the panel and shows the outside title; whether
        // dismissPanel closes the panel then depends on the record status, and its result is
        // ignored.
        this.recordStarted = true;
        this.binding.llButtons.setVisibility(View.VISIBLE);
        this.binding.tvRecordTip.setVisibility(View.INVISIBLE);
        if (recordInfoTitle != null) {
            recordInfoTitle.setVisibility(View.VISIBLE);
        }
        dismissPanel();
    }

    @Override
    public void onPause() {
        this.binding.tvRecordTip.setText(R.string.txwl_record_tip_click_send_record_next);
        int color = ContextCompat.getColor(getContext(), R.color.TX_CO_BLUESEC);
        this.binding.tvRecordTip.setBackgroundColor(color);
    }

    @Override
    public void onError(ErrorInfo resultCode) {
        // The error's message is shown as a short toast.
        ToastUtil.showShortText(getContext(), resultCode.message);
    }

    @Override
    public void onReset() {
        this.binding.tvRecordTip.setVisibility(View.GONE);
        this.binding.llButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_text) {
            if (listener != null) {
                // Sends the trimmed text; the field is not cleared here, clearTextContent does
                // that.
                listener.onSendText(getTextContent());
            }
        } else if (id == R.id.ll_audio) {
            // A second tap closes the audio panel; a first tap notifies the listener, shows the
            // panel, switches tabs and makes the field unfocusable so it cannot pull the keyboard
            // back.
            if (binding.llAudio.isSelected()) {
                binding.llAudio.setSelected(false);
                hideAutoView();
            } else {
                notifyHeightChanged();
                showAutoView();
                switchToAudio();
                setEditableState(false);
            }
        } else if (id == R.id.ll_text) {
            // A second tap hides the panel and the input row; a first tap shows the row, focuses
            // the field and raises the keyboard.
            if (binding.llText.isSelected()) {
                hideAutoView();
                binding.llText.setSelected(false);
                binding.textInputLayout.setVisibility(View.GONE);
            } else {
                switchToText();
                setEditableState(true);
                TXWLAutoHeightLayout.showKeyboard(binding.etInput);
            }
        } else if (id == R.id.ll_blackboard) {
            // The listener runs first, then the panel closes and both tabs are deselected;
            // currentType keeps its old value.
            if (listener != null) {
                listener.onBlackboardClick();
            }
            hideAutoView();
            binding.llAudio.setSelected(false);
            binding.llText.setSelected(false);
        } else if (id == R.id.ll_image) {
            if (listener != null) {
                listener.onImageClick();
            }
            hideAutoView();
            binding.llAudio.setSelected(false);
            binding.llText.setSelected(false);
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public void clearTextContent() {
        if (binding.etInput != null) {
            binding.etInput.setText("");
        }
    }

    public void setSupportSoftPop(boolean supportSoftPop) {
        this.supportSoftPop = supportSoftPop;
        // Turning soft pop off while the text tab is current closes it the same way a second tap
        // on the tab does.
        if (!supportSoftPop && getCurrentType() == 2) {
            hideAutoView();
            binding.llText.setSelected(false);
            binding.textInputLayout.setVisibility(View.GONE);
        }
    }

    public int getRecordStatus() {

        return binding.recordView.getRecordStatus();
    }

    /**
     * get the content of edit
     */
    public String getTextContent() {
        // Leading and trailing whitespace is removed, so whitespace-only input gives an empty
        // string.
        return binding.etInput.getText().toString().trim();
    }

    public void stopRecording() {
        binding.recordView.stop();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only etInput follows the enabled state; the tab buttons and send button are left as they
        // are.
        if (enabled) {
            binding.etInput.setEnabled(true);
        } else {
            binding.etInput.setEnabled(false);
        }
    }

    public void setRecordInfoTitle(@NonNull TextView recordInfoTitle) {
        this.recordInfoTitle = recordInfoTitle;
    }

    private void setEditableState(boolean edit) {
        if (edit) {
            binding.etInput.setFocusable(true);
            binding.etInput.setFocusableInTouchMode(true);
            binding.etInput.requestFocus();
        } else {
            binding.etInput.setFocusable(false);
            binding.etInput.setFocusableInTouchMode(false);
        }
    }

    /**
     * switch to text panel
     */
    public final void switchToText() {
        currentType = 2;
        binding.textInputLayout.setVisibility(View.VISIBLE);
        binding.llText.setSelected(true);
        binding.llAudio.setSelected(false);
    }

    /**
     * Switch to the recording panel
     */
    public final void switchToAudio() {
        currentType = 1;
        // Hides the keyboard for the base class's softInputTarget before the text row is hidden.
        TXWLAutoHeightLayout.hideKeyboard(softInputTarget);
        binding.textInputLayout.setVisibility(View.GONE);
        binding.llAudio.setSelected(true);
        binding.llText.setSelected(false);

        int state = getRecordStatus();
        // Record status 2 or 3 shows the tip and hides the buttons; status 1 leaves them as they
        // are.
        if (state == 3 || state == 2) {
            this.binding.tvRecordTip.setVisibility(View.VISIBLE);
            this.binding.llButtons.setVisibility(View.INVISIBLE);
        }

        // Hiding a visible outside title also clears recordStarted, so later onProgress calls show
        // the tip instead of the buttons.
        if (recordInfoTitle != null && recordInfoTitle.isShown()) {
            recordInfoTitle.setVisibility(View.GONE);
            recordStarted = false;
        }
    }

    /**
     * Callbacks from the bar to its owner; every call site checks that a listener has been set.
     */
    public interface KeyBoardBarListener {

        /**
         * @param state  current keyboard state of the layout
         * @param height new height, or -1 when not known
         */
        void onHeightChanged(int state, int height);

        /**
         * send the Text
         *
         * @param text
         */
        void onSendText(String text);

        /**
         * image tap
         */
        void onImageClick();

        /**
         * Called from onClick before the panel is hidden and the tabs are deselected.
         */
        void onBlackboardClick();

        /**
         * @param path     audio file path
         * @param duration audio file duration
         */
        void onRecordFinished(String path, int duration);
    }
}
