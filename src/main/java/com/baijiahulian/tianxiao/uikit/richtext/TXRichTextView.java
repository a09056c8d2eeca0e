/*
 * Shows a rich-text document read-only, as a vertical LinearLayout holding one holder view per
 * content element. setContent clears the layout, parses a JSON array and builds each holder by its
 * type: text, image, voice, video or an unsupported placeholder. Holders report clicks back
 * through ItemListener, and this view forwards them to the PreviewListener. For image clicks it
 * first builds the ordered lists of image views and media models. The shared audio player is
 * released when the view detaches.
 */
package com.baijiahulian.tianxiao.uikit.richtext;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.model.TXRichTextModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharedAudioPlayer;
import unnamed.ItemHolder;
import unnamed.ItemListener;
import unnamed.JsonUtils;
import unnamed.PreviewListener;
import unnamed.RichTextImageHolder;
import unnamed.RichTextTextHolder;
import unnamed.RichTextUnsupportedHolder;
import unnamed.RichTextVideoHolder;
import unnamed.RichTextVoiceHolder;

public class TXRichTextView extends FrameLayout implements ItemListener {

    /**
     * Receives video and image clicks; while it is null, clicks are not forwarded.
     */
    public PreviewListener listener;
    /**
     * Holds the holder views in content order; each child carries its holder as its tag.
     */
    public LinearLayout contentLayout;

    public TXRichTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public TXRichTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public final void initViews() {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentLayout, params);
    }

    /**
     * Inserts the holder's view at index; setContent passes increasing indices so the views follow
     * content order.
     */
    public final void addItem(ItemHolder item, int index) {
        contentLayout.addView(item.getView(), index);
    }

    /**
     * Uses the same type codes as the edit view: 1 text, 2 image, 3 voice, 4 video, and any other
     * value an unsupported placeholder. Each holder receives the model wrapped in a
     * TXRichTextLocalModel.
     */
    public final ItemHolder createItem(TXRichTextModel model) {
        if (model.type == 1) {
            return new RichTextTextHolder(getContext(), contentLayout, new TXRichTextLocalModel(model), this);
        } else if (model.type == 2) {
            return new RichTextImageHolder(getContext(), contentLayout, new TXRichTextLocalModel(model), this);
        } else if (model.type == 3) {
            return new RichTextVoiceHolder(getContext(), contentLayout, new TXRichTextLocalModel(model), this);
        } else if (model.type == 4) {
            return new RichTextVideoHolder(getContext(), contentLayout, new TXRichTextLocalModel(model), this);
        } else {
            return new RichTextUnsupportedHolder(getContext(), contentLayout, new TXRichTextLocalModel(model), this);
        }
    }

    /**
     * Builds a text holder from a plain string; setContent uses it with "" for empty content.
     */
    public final RichTextTextHolder createTextItem(String value) {
        return new RichTextTextHolder(getContext(), contentLayout, new TXRichTextLocalModel(value), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the player instance from SharedAudioPlayer when this view leaves the window.
        SharedAudioPlayer.getInstance().release();
    }

    // ---------- Event Listener ----------

    @Override
    public void onItemClick(TXRichTextLocalModel model) {
        if (listener != null) {
            listener.onVideoClick(model);
        }
    }

    @Override
    public void onMediaClick(ItemHolder item) {
        // Gathers every image holder's view and media model in layout order so the listener
        // receives all images of the document, not just the clicked one.
        if (listener != null && contentLayout.getChildCount() > 0) {
            List<View> views = new ArrayList<>();
            List<TXMediaModel> medias = new ArrayList<>();
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View child = contentLayout.getChildAt(i);
                if (child.getTag() instanceof RichTextImageHolder) {
                    RichTextImageHolder itemH = (RichTextImageHolder) child.getTag();
                    views.add(itemH.getView());
                    medias.add(itemH.getModel().getMediaModel());
                }
            }
            // The position counts images only. A non-image view gives -1, which is still passed on
            // to onImageClick.
            int position = views.indexOf(item.getView());
            if (listener != null) {
                listener.onImageClick(views, medias, position);
            }
        }
    }

    // ---------- Public ----------

    public void setContent(String content) {
        // Removes the old views first, so calling setContent again replaces the content rather
        // than appending to it.
        contentLayout.removeAllViews();
        JsonArray array = JsonUtils.parseArray(content);
        if (array != null && array.size() > 0) {
            // Counts only the holders actually added, so skipped elements leave no gaps in the
            // indices.
            int index = 0;
            for (JsonElement element : array) {
                final TXRichTextModel model = TXRichTextModel.modelWithJson(element);
                if (model == null) {
                    continue;
                }
                ItemHolder item = createItem(model);
                addItem(item, index++);
            }
        } else {
            // Empty or unparsable content still shows one empty text holder.
            addItem(createTextItem(""), 0);
        }
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }
    
}
