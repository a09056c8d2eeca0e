/*
 * A comment toolbar with image, audio, video and repo buttons, a character counter, an optional
 * right-hand text action and a recorder in a footer panel. initViews inflates the layout and wires
 * the listeners. Each button first stops playback through the CommentViewCallback and can be
 * intercepted by it. The audio button's selected state marks the recorder footer as open. The
 * keyboard pop/close callbacks, the back key and closeInputPanel keep that state, softInputShown
 * and the footer in step. barSoftListener gets onStart when the keyboard closes and onStop when it
 * opens.
 */
package com.baijiahulian.tianxiao.uikit.comment;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.TXAutoHeightLayout;
import com.baijiahulian.tianxiao.views.recorder.TXRecorderView;

import unnamed.ActionCallback;
import unnamed.RequestResult;
import unnamed.CacheManager;
import unnamed.CommentViewCallback;
import unnamed.RecordResultListener;
import unnamed.ToastUtil;

/**
 * 评论工具栏
 *
 */
public class TXCommentBarLayout extends TXAutoHeightLayout {

    public ImageView imageButton;
    public ImageView keyboardButton;
    public ImageView audioButton;
    public ImageView videoButton;

    public RelativeLayout repoLayout;
    public ImageView repoNewTag;

    public TextView numberText;

    public RelativeLayout rightLayout;
    public TextView rightText;

    public TXRecorderView recorderView;
    public View footerView;

    public Context hostContext;
    public CommentViewCallback barListener;
    public ActionCallback barSoftListener;
    /**
     * maxTextLength and textLength only feed the counter text; nothing shown here limits input by
     * them.
     */
    public int maxTextLength;
    public int textLength;
    /**
     * Set by the keyboard pop/close callbacks. showFooterPanel reads it to decide whether to hide
     * the keyboard first.
     */
    public boolean softInputShown;
    public RecordResultListener recordCallback;

    public TXCommentBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(hostContext).inflate(R.layout.tx_layout_view_comment_bar, this);
        keyboardButton = (ImageView) findViewById(R.id.iv_keyboard);
        imageButton = (ImageView) findViewById(R.id.iv_image);
        audioButton = (ImageView) findViewById(R.id.iv_audio);
        videoButton = (ImageView) findViewById(R.id.iv_video);
        repoLayout = (RelativeLayout) findViewById(R.id.rl_repo);
        repoNewTag = (ImageView) findViewById(R.id.iv_tag_new);
        numberText = (TextView) findViewById(R.id.tv_number);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        recorderView = (TXRecorderView) findViewById(R.id.rv_recorder);
        footerView = findViewById(R.id.ll_footer);
        // The footer holding the recorder is handed to the base layout before any listener can
        // open it.
        setAutoHeightLayoutView(footerView);

        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputPanel();
            }
        });

        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button click first calls stopPlayback on the listener, then stops if the
                // listener's guard reports true.
                if (barListener == null) {
                    return;
                }
                barListener.stopPlayback();
                if (barListener.interceptImage()) {
                    return;
                }

                // While audio is selected the recorder footer is open, and image, video and repo
                // clicks leave it open instead of closing the panel.
                if (!audioButton.isSelected()) {
                    closeInputPanel();
                }
                barListener.onImageClick();
            }
        });

        audioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barListener == null) {
                    return;
                }
                barListener.stopPlayback();
                if (barListener.interceptInput()) {
                    return;
                }
                // Toggles the recorder footer. The selected flag is set before showFooterPanel so
                // the later keyboard-close callback sees it and keeps the footer.
                if (audioButton.isSelected()) {
                    audioButton.setSelected(false);
                    closeInputPanel();
                } else {
                    audioButton.setSelected(true);
                    showFooterPanel();
                }
            }
        });

        videoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barListener == null) {
                    return;
                }
                barListener.stopPlayback();
                if (barListener.interceptVideo()) {
                    return;
                }
                if (!audioButton.isSelected()) {
                    closeInputPanel();
                }
                barListener.onVideoClick();
            }
        });

        repoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barListener == null) {
                    return;
                }
                barListener.stopPlayback();
                if (barListener.interceptRepo()) {
                    return;
                }
                if (!audioButton.isSelected()) {
                    closeInputPanel();
                }
                barListener.onRepoClick();

                // The new tag shows until the first repo click. The flag is stored in the cache
                // under this key, and initViews reads it back, so the tag stays hidden for later
                // instances too.
                if (repoNewTag.getVisibility() == View.VISIBLE) {
                    CacheManager.getInstance().getCache(null).putBoolean("tx.cache.guide.icon.comment.repo.has.used", true);
                    repoNewTag.setVisibility(View.GONE);
                }
            }
        });

        recordCallback = new RecordResultListener() {
            @Override
            public void onResult(RequestResult result, String filePath, int duration) {
                // Code 0 with a positive duration is treated as a finished recording and handed to
                // the listener. Codes 100 and 1012020002 only show the server message. Any other
                // result is ignored.
                if (result.code == 0 && duration > 0) {
                    if (barListener == null) {
                        return;
                    }
                    barListener.onAudioRecorded(filePath, duration);
                    if (barListener.interceptInput()) {
                        closeInputPanel();
                    }
                } else if (result.code == 100) {
                    ToastUtil.showShortText(hostContext, result.message);
                } else if (result.code == 1012020002L) {
                    ToastUtil.showShortText(hostContext, result.message);
                }
            }

            @Override
            public void onStart() {
                // Any playback is stopped as soon as a recording begins.
                if (barListener == null) {
                    return;
                }
                barListener.stopPlayback();
            }
        };
        recorderView.setRecordListener(recordCallback);

        // Video also requires API 18 (JELLY_BEAN_MR2) or higher, so on older devices it stays
        // hidden even here.
        setVideoVisibility(true);
        setRepoVisibility(true);
        // The stored flag is false until a repo click sets it, so a fresh install shows the tag.
        if (CacheManager.getInstance().getCache(null).getBoolean("tx.cache.guide.icon.comment.repo.has.used", false)) {
            repoNewTag.setVisibility(View.GONE);
        } else {
            repoNewTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard only when it is known to be open, then shows the footer.
     */
    public void showFooterPanel() {
        if (softInputShown) {
            InputMethodUtils.hideSoftInput(this);
        }
        showAutoView();
    }

    /**
     * Unlike showFooterPanel, this hides the keyboard every time and clears the audio selection,
     * so the next audio click reopens the footer.
     */
    public void closeInputPanel() {
        hideAutoView();
        audioButton.setSelected(false);
        InputMethodUtils.hideSoftInput(this);
    }

    @Override
    public void onSoftKeyboardClose(int height) {
        super.onSoftKeyboardClose(height);
        softInputShown = false;
        // Posting defers the check until the current event has finished. The footer is kept when
        // audio is selected, as when the keyboard closed because the recorder was opened.
        post(new Runnable() {
            @Override
            public void run() {
                if (!audioButton.isSelected()) {
                    hideAutoView();
                }
            }
        });
        if (barSoftListener != null) {
            barSoftListener.onStart();
        }
    }

    @Override
    public void onSoftKeyboardPop(int height) {
        super.onSoftKeyboardPop(height);
        softInputShown = true;
        // Opening the keyboard deselects the audio button, so a later keyboard close will hide the
        // footer.
        post(new Runnable() {
            @Override
            public void run() {
                if (audioButton.isSelected()) {
                    audioButton.setSelected(false);
                }
            }
        });
        if (barSoftListener != null) {
            barSoftListener.onStop();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back with the footer visible closes the footer and consumes the event; otherwise the
        // base class handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (footerView != null && footerView.isShown()) {
                hideAutoView();
                audioButton.setSelected(false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Null or empty text hides the right area. The supplied listener receives this bar as the
     * clicked view, not the text view.
     */
    public void setRightText(String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(text);
            rightText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (barListener != null) {
                        barListener.stopPlayback();
                    }
                    if (listener != null) {
                        listener.onClick(TXCommentBarLayout.this);
                    }
                }
            });
        }
    }

    /**
     * Redraws the counter at once with the current length against the new maximum.
     */
    public void setMaxContentLength(int max) {
        maxTextLength = max;
        setTextLength(textLength);
    }

    public void setTextLength(int length) {
        textLength = length;
        // The counter string is built from the resource with the current length and the maximum as
        // its two arguments.
        numberText.setText(hostContext.getString(R.string.tx_view_comment_number, length, maxTextLength));
    }

    /**
     * Null or empty text counts as 0; otherwise the count is the string's length in UTF-16 chars.
     */
    public void setTextLength(String text) {
        if (TextUtils.isEmpty(text)) {
            setTextLength(0);
        } else {
            setTextLength(text.length());
        }
    }

    public void setRecorderDuration(int duration) {
        recorderView.setDuration(duration);
    }

    public void setAudioVisibility(boolean visible) {
        if (visible) {
            audioButton.setVisibility(View.VISIBLE);
        } else {
            audioButton.setVisibility(View.GONE);
        }
    }

    public void setVideoVisibility(boolean visible) {
        if (visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            videoButton.setVisibility(View.VISIBLE);
        } else {
            videoButton.setVisibility(View.GONE);
        }
    }

    public void setImageVisibility(boolean visible) {
        if (visible) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
    }

    public void setRepoVisibility(boolean visible) {
        if (visible) {
            repoLayout.setVisibility(View.VISIBLE);
        } else {
            repoLayout.setVisibility(View.GONE);
        }
    }

    public void setTextNumberVisibility(boolean visible) {
        if (visible) {
            numberText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the counter's space in the layout.
            numberText.setVisibility(View.INVISIBLE);
        }
    }

    public void setBarListener(CommentViewCallback barListener) {
        this.barListener = barListener;
    }

    public void setBarSoftListener(ActionCallback barSoftListener) {
        this.barSoftListener = barSoftListener;
    }
}
