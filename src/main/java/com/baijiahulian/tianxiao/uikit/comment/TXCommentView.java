/*
 * Renders a comment stored as a JSON array of rich-text items inside a FrameLayout: text items are
 * joined into one collapsible text view, each voice item gets its own audio view, and images and
 * videos appear either as one sized preview or as two grids. Data flows from setRichText or
 * parseRichText into bindContent, which fills the voice list and calls bindMediaPreview or sets up
 * the grid adapters. Taps on media come back through onMediaClick and onImagesClick, which hand
 * images to the MediaPreviewer listener and videos to the video player, using the CampusContext
 * set by setTxContent. The maxTextLine field is shared by binding and the expand/collapse logic,
 * so changing it goes through setMaxTextLine.
 */
package com.baijiahulian.tianxiao.uikit.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.TxLayoutCommentViewBinding;
import unnamed.CampusContext;
import unnamed.ImageHelper;
import unnamed.ImageSaveUtils;
import unnamed.JsonUtils;
import unnamed.RichTextMediaGridAdapter;
import unnamed.MediaPreviewer;
import android.databinding.DataBindingUtil;

/**
 * 全局评论 view 内容主要包括文本、图片、音频、视频四种类型
 * 1.文本，支持设置最大行数，可收起展开
 * 2.语音，每条语音添加一个语音 view
 * 3.图片和视频，总数只有一个时采用 preview view，多个时采用 grid view 展示
 * 使用方法：
 * 1.在 xml 中添加 view，可设置最大行数及文本大小
 * <com.baijiahulian.tianxiao.uikit.comment.TXCommentView
 * android:id="@+id/main_region"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:maxTextLine="5"
 * app:contentTextSize="@dimen/TX_FT_32"/>
 * 2.在 Java 中设置 rich Text 数据，Text 为查看的富文本数据字符串
 * 3.相关监听回调可选设置
 */

public class TXCommentView extends FrameLayout implements RichTextMediaGridAdapter.OnMediaClickListener {
    /**
     * Created in initBinding with the layout attached to this view; every other method reads it,
     * so it must exist before any setter runs.
     */
    public TxLayoutCommentViewBinding binding;
    /**
     * Receives image previews; while it is null, image taps do nothing.
     */
    public MediaPreviewer listener;
    /**
     * Passed to the video player as its context; it stays null until setTxContent is called.
     */
    public CampusContext content;
    /**
     * Line limit for the collapsed text; Integer.MAX_VALUE means no limit, so the expand toggle
     * never appears.
     */
    public int maxTextLine = Integer.MAX_VALUE;
    /**
     * Held in pixels, because getDimension converts to px; initBinding therefore applies it with
     * COMPLEX_UNIT_PX.
     */
    public float contentTextSize;

    public TXCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXCommentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both XML attributes are read before initBinding so that the inflated text view gets the
        // configured line limit and size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TXCommentView, defStyleAttr, 0);
        // Default size used when the layout does not set contentTextSize.
        contentTextSize = getResources().getDimension(R.dimen.TX_FT_32);
        if (a != null) {
            maxTextLine = a.getInt(R.styleable.TXCommentView_maxTextLine, Integer.MAX_VALUE);
            contentTextSize = a.getDimension(R.styleable.TXCommentView_contentTextSize, contentTextSize);
        }
        a.recycle();
        initBinding();
    }

    public final void initBinding() {
        // Inflates and attaches the comment layout to this FrameLayout in one step.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.tx_layout_comment_view, this, true);
        binding.tvContent.setMaxLines(maxTextLine);
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
    }

    /**
     * Only items of type 4 react here; a null model or any other type is ignored.
     */
    @Override
    public void onMediaClick(TXRichTextLocalModel model) {
        // type 4: video
        if (model != null && model.type == 4) {
            //视频进入播放
            if (!TextUtils.isEmpty(model.value)) {
                // A non-empty value is passed to the network player; only when it is empty are the
                // file path and cover path used, with the local player.
                TXVideoPlayerActivity.startVideoPlayer(content, model.value, model.cover, model.size);
            } else {
                TXVideoPlayerActivity.startLocalVideoPlayer(content, model.filePath, model.coverPath, model.size);
            }
        }
    }

    /**
     * Each model is converted in the same order, so index still points at the tapped image in the
     * converted list.
     */
    @Override
    public void onImagesClick(List<View> views, List<TXRichTextLocalModel> images, int index) {
        if (this.listener != null) {
            ArrayList<TXMediaModel> tmp = new ArrayList<>();
            for (TXRichTextLocalModel l : images) {
                tmp.add(l.getMediaModel());
            }
            listener.showPreview(views, tmp, index);
        }
    }

    //更新收起 展开
    public final void updateExpandToggle() {
        // The layout is null until the text view has been measured, which is why callers run this
        // through post().
        Layout layout = binding.tvContent.getLayout();
        if (layout == null) {
            return;
        }
        // Finds the last visible line. For example, with maxTextLine 5 and text that needs 8
        // lines, line becomes 5 and line index 4 is checked for ellipsized characters.
        int line = Math.min(maxTextLine, binding.tvContent.getLineCount());
        if (line < 1) {
            return;
        }
        // The toggle is shown only when the last visible line reports ellipsized characters;
        // otherwise it is hidden and its click handler removed.
        if (layout.getEllipsisCount(line - 1) > 0) {
            binding.tvExpand.setText(R.string.tx_full_text);
            binding.tvExpand.setVisibility(View.VISIBLE);
            binding.tvExpand.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selected state records whether the text is expanded; each click switches
                    // between the stored limit and no limit.
                    if (binding.tvExpand.isSelected()) {
                        binding.tvContent.setMaxLines(maxTextLine);
                        binding.tvExpand.setText(R.string.tx_full_text);
                        binding.tvExpand.setSelected(false);
                    } else {
                        binding.tvContent.setMaxLines(Integer.MAX_VALUE);
                        binding.tvExpand.setText(R.string.tx_reduce_text);
                        binding.tvExpand.setSelected(true);
                    }
                }
            });
        } else {
            binding.tvExpand.setVisibility(View.GONE);
            binding.tvExpand.setOnClickListener(null);
        }
    }

    public final void addVoiceView(TXRichTextLocalModel model, Object tag) {
        // Inflated without attaching so the row gets llVoice's layout params; it is then added
        // once, explicitly.
        View vi = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_comment_voice, binding.llVoice, false);
        TXAudioView audioView = (TXAudioView) vi.findViewById(R.id.av_voice);
        binding.llVoice.addView(vi);
        // Gives the audio view both the value and the local file path, the duration in seconds,
        // and the per-voice tag.
        audioView.loadAudio(model.value, model.filePath, model.seconds, tag);
    }

    /**
     * parse rich text
     */
    public void setRichText(String richText, Object tag) {
        // Same as parseRichText with the draft marker turned off.
        parseRichText(false, richText, tag);
    }

    /**
     * parse rich text,同时确定是否为草稿,草稿添加(草稿) 标签
     */
    public void parseRichText(boolean isDraft, String richText, Object tag) {
        // All text items are joined with newlines in array order, and each media type is collected
        // in its own list.
        StringBuilder contentBuilder = new StringBuilder();
        final List<TXRichTextLocalModel> voices = new ArrayList<>();
        final List<TXRichTextLocalModel> images = new ArrayList<>();
        final List<TXRichTextLocalModel> videos = new ArrayList<>();

        // When the string does not parse or the array is empty, the lists stay empty and
        // bindContent still runs, which clears the view.
        JsonArray richArr = JsonUtils.parseArray(richText);
        if (richArr != null && richArr.size() > 0) {
            for (JsonElement item : richArr) {
                TXRichTextLocalModel model = TXRichTextLocalModel.modelWithJson(item);
                // Items that modelWithJson cannot turn into a model are skipped, and items of any
                // type other than 1–4 are dropped silently.
                if (model == null) {
                    continue;
                }

                // type 1: text, 3: voice, 2: image, 4: video
                if (model.type == 1) {
                    if (contentBuilder.length() > 0) {
                        contentBuilder.append("\n");
                    }
                    contentBuilder.append(model.value);
                } else if (model.type == 3) {
                    voices.add(model);
                } else if (model.type == 2) {
                    images.add(model);
                } else if (model.type == 4) {
                    videos.add(model);
                }
            }
        }
        bindContent(isDraft, contentBuilder.toString(), voices, images, videos, tag);
    }

    public void bindContent(boolean isDraft, String content, final List<TXRichTextLocalModel> voices, final List<TXRichTextLocalModel> images, final List<TXRichTextLocalModel> videos, Object tag) {
        // Clears voice rows and hides both grids first, so that binding new data to a reused view
        // leaves nothing from the previous comment.
        binding.llVoice.removeAllViews();
        binding.gvImages.setVisibility(GONE);
        binding.gvVideos.setVisibility(GONE);
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Drafts begin with the draft label in red. If the text and all three media lists are
        // empty, a "no content" string follows, so a draft always shows some text.
        if (isDraft) {
            String draftStr = getResources().getString(R.string.tx_draft_tag);
            builder.append(draftStr);
            if (TextUtils.isEmpty(content) && (voices == null || voices.isEmpty()) && (images == null || images.isEmpty()) && (videos == null || videos.isEmpty())) {
                builder.append(getResources().getString(R.string.tx_content_none));
            } else {
                builder.append(content);
            }
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.TX_CO_RED)),
                    0, draftStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(content);
        }
        // With no text and no draft label, the whole text block is hidden.
        if (TextUtils.isEmpty(builder)) {
            binding.layoutText.setVisibility(GONE);
            binding.tvContent.setText(null);
        } else {
            binding.layoutText.setVisibility(VISIBLE);
            binding.tvContent.setMaxLines(maxTextLine);
            binding.tvContent.setText(builder);
            // The toggle check is deferred until the new text has been laid out, because getLayout
            // is null before then.
            binding.tvContent.post(new Runnable() {
                @Override
                public void run() {
                    updateExpandToggle();
                }
            });
        }

        if (voices != null && !voices.isEmpty()) {
            for (int i = 0; i < voices.size(); i++) {
                // Each voice gets a distinct tag derived from the caller's tag, e.g. tag "42"
                // gives "42_0", "42_1"; a null tag stays null for every voice.
                addVoiceView(voices.get(i), tag == null ? null : (tag.toString() + "_" + i));
            }
        }
        // A single preview is used only when images and videos add up to exactly one. One image
        // plus one video makes 2, so both grids are used; 0 items hides the preview and shows no
        // grid.
        if ((images == null ? 0 : images.size()) + (videos == null ? 0 : videos.size()) == 1) {
            if (images != null && !images.isEmpty()) {
                bindMediaPreview(images.get(0));
            } else if (videos != null && !videos.isEmpty()) {
                bindMediaPreview(videos.get(0));
            }
        } else {
            binding.layoutPreview.setVisibility(GONE);
            if (images != null && !images.isEmpty()) {
                RichTextMediaGridAdapter adapter = new RichTextMediaGridAdapter(this);
                binding.gvImages.setAdapter(adapter);
                binding.gvImages.setVisibility(VISIBLE);
                adapter.setData(images);
            }
            if (videos != null && !videos.isEmpty()) {
                RichTextMediaGridAdapter adapter = new RichTextMediaGridAdapter(this);
                binding.gvVideos.setAdapter(adapter);
                binding.gvVideos.setVisibility(VISIBLE);
                adapter.setData(videos);
            }
        }
    }

    /**
     * Sizes and fills the single preview from one image or video model and wires its click
     * handler.
     */
    public final void bindMediaPreview(final TXRichTextLocalModel model) {
        binding.layoutPreview.setVisibility(VISIBLE);
        // Bounds for the preview are two fifths of the screen in each direction (a 1080 px wide
        // screen gives maxW 432), with 80dp as the lower value. These limits are passed to
        // calculateDisplaySize together with the media's width and height.
        int maxW = DisplayUtils.getScreenWidthPixels(binding.ivPreview.getContext());
        int maxH = DisplayUtils.getScreenHeightPixels(binding.ivPreview.getContext());
        maxW = 2 * maxW / 5;
        maxH = 2 * maxH / 5;
        Point size = ImageSaveUtils.calculateDisplaySize(
                DisplayUtils.dip2px(getContext(), 80.0f),
                maxW,
                DisplayUtils.dip2px(getContext(), 80.0f),
                maxH,
                model.width,
                model.height
        );

        // The cast requires layoutPreview's parent to be a LinearLayout; the new size is applied
        // in a posted runnable.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutPreview.getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        binding.layoutPreview.post(new Runnable() {
            @Override
            public void run() {
                binding.layoutPreview.setLayoutParams(layoutParams);
            }
        });

        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        // Requests the image decoded at the computed preview size.
        options.setImageSize(new ImageOptions.ImageSize(size.x, size.y));
        if (model.type == 4) {
            // A video shows its cover value when present, otherwise the local cover file, and a
            // click opens the player through onMediaClick.
            if (TextUtils.isEmpty(model.cover)) {
                ImageLoader.displayImage(new File(model.coverPath), binding.ivPreview, options);
            } else {
                ImageLoader.displayImage(model.cover, binding.ivPreview, options);
            }
            binding.ivPreview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaClick(model);
                }
            });
            binding.tvFileSize.setText(model.getFileSizeStr());
            binding.tvDuration.setText(model.getDurationStr());
            binding.layoutVideoInfo.setVisibility(VISIBLE);
            binding.ivPlay.setVisibility(VISIBLE);
        } else if (model.type == 2) {
            // An image loads its value when present, otherwise the local file. A click sends a
            // one-item list with index 0 through onImagesClick, so the listener handles it as it
            // handles grid taps.
            if (TextUtils.isEmpty(model.value)) {
                ImageLoader.displayImage(new File(model.filePath), binding.ivPreview, options);
            } else {
                ImageLoader.displayImage(model.value, binding.ivPreview, options);
            }
            binding.ivPreview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<View> views = new ArrayList<>();
                    views.add(binding.ivPreview);
                    List<TXRichTextLocalModel> list = new ArrayList<>();
                    list.add(model);
                    onImagesClick(views, list, 0);
                }
            });

            binding.layoutVideoInfo.setVisibility(GONE);
            binding.ivPlay.setVisibility(GONE);
        }
    }

    public void setListener(MediaPreviewer listener) {
        this.listener = listener;
    }

    /**
     * Applies the new limit at once and re-checks the expand toggle after the next layout pass.
     */
    public void setMaxTextLine(int maxTextLine) {
        this.maxTextLine = maxTextLine;
        binding.tvContent.setMaxLines(maxTextLine);
        binding.tvContent.post(new Runnable() {
            @Override
            public void run() {
                updateExpandToggle();
            }
        });
    }

    /**
     * Must be set before a video is tapped, because onMediaClick passes it to the player.
     */
    public void setTxContent(CampusContext content) {
        this.content = content;
    }
}
