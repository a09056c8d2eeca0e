/*
 * Edits a rich-text document as a vertical, drag-reorderable list of text, image, voice and video
 * items held in a TXDragLinearLayout, where each item's view carries the item as its tag. Content
 * enters through setContent or the addImage, addMedia, addVideo and addVoice methods. These build
 * an item with createItem and place it through insertItem and addItem. addItem keeps per-media
 * counters and merges a new text item into neighbouring text items. The items call back through
 * TextEditCallback and ItemListener to split, merge, remove or add text, and focusedItem records
 * where the next insertion goes. getEditData reads the models back in layout order.
 */
package com.baijiahulian.tianxiao.uikit.richtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.uikit.TXDragLinearLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharedAudioPlayer;
import unnamed.DensityUtil;
import unnamed.TextEditCallback;
import unnamed.DraggableItem;
import unnamed.EditChangeListener;
import unnamed.ItemHolder;
import unnamed.ItemListener;
import unnamed.JsonUtils;
import unnamed.PreviewListener;
import unnamed.RichTextImageItem;
import unnamed.RichTextItem;
import unnamed.RichTextEditItem;
import unnamed.UnsupportedRichTextItem;
import unnamed.RichTextVideoItem;
import unnamed.VoiceRichTextItem;

public class TXRichTextEditView extends FrameLayout implements TextEditCallback, ItemListener {

    /**
     * Receives image and video clicks; while it is null, clicks are not forwarded.
     */
    public PreviewListener listener;
    /**
     * Told about content changes after every addItem and on focus changes; may be null.
     */
    public EditChangeListener editListener;
    /**
     * Holds every item view in document order, preceded by the title view when titleLayoutRes is
     * set.
     */
    public TXDragLinearLayout dragLayout;
    /**
     * The item insertItem places new content next to; null until the first addItem, in which case
     * insertion appends at the end.
     */
    public DraggableItem focusedItem;
    /**
     * Placeholder text that updateHint shows only while the document is a single text item.
     */
    public String hint;

    /**
     * Media counters, raised in addItem and lowered in removeItem by item class; text items are
     * not counted.
     */
    public int imageCount = 0;
    public int voiceCount = 0;
    public int videoCount = 0;

    /**
     * Read from the maxTextLength attribute with a default of 5000; getRemainTextLength subtracts
     * the current total text length from it.
     */
    public int maxTextLength;
    /**
     * Layout resource of an optional title view; 0 means no title.
     */
    public int titleLayoutRes;

    /**
     * Attributes are read before initViews because initViews checks titleLayoutRes to decide
     * whether to inflate a title.
     */
    public TXRichTextEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DensityUtil.dpToPx(80);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TXRichTextEditView, 0, 0);
        try {
            maxTextLength = typedArray.getInt(R.styleable.TXRichTextEditView_maxTextLength, 5000);
            titleLayoutRes = typedArray.getResourceId(R.styleable.TXRichTextEditView_titleLayout, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        initViews();
    }

    public final void initViews() {
        dragLayout = new TXDragLinearLayout(getContext());
        dragLayout.setOrientation(LinearLayout.VERTICAL);
        dragLayout.setScrollSensitiveHeight(DensityUtil.dpToPx(70));
        dragLayout.setOnViewDragListener(new TXDragLinearLayout.OnViewDragListener() {
            @Override
            public void onDragStart(View child) {
                requestFocus();
                // 拖动开始时收起媒体项
                Object tag = child.getTag();
                if (tag instanceof RichTextItem) {
                    ((RichTextItem) tag).collapse();
                }
            }

            @Override
            public void onDragEnd(View child) {
                Object tag = child.getTag();
                requestFocus();
                if (tag instanceof RichTextItem) {
                    // 先固定容器高度，再展开媒体项
                    ViewGroup.LayoutParams params = dragLayout.getLayoutParams();
                    // The height stays pinned at its current pixel value until setDragEnded sets
                    // it back to WRAP_CONTENT.
                    params.height = dragLayout.getHeight();
                    dragLayout.setLayoutParams(params);
                    ((RichTextItem) tag).expand();
                }
            }

            @Override
            public void onViewSwapped(View draggedView, int from, View destView, int to) {

            }
        });
        // WRAP_CONTENT lets the container grow with its items; setDragEnded restores this value
        // after a drag.
        addView(dragLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The title is added with plain addView at index 0, not addDragView, so every item index
        // counts it when present.
        if (titleLayoutRes != 0) {
            View titleView = LayoutInflater.from(getContext()).inflate(titleLayoutRes, dragLayout, false);
            dragLayout.addView(titleView, 0);
        }
    }

    /**
     * Maps model.type to an item class: 1 text, 2 image, 3 voice, 4 video, and any other value an
     * unsupported placeholder. Each item gets this view as both its text callback and item
     * listener.
     */
    public final DraggableItem createItem(TXRichTextLocalModel model) {
        DraggableItem result;
        if (model.type == 1) {
            result = new RichTextEditItem(getContext(), dragLayout, model, this, this);
        } else if (model.type == 2) {
            result = new RichTextImageItem(getContext(), dragLayout, model, this, this);
        } else if (model.type == 3) {
            result = new VoiceRichTextItem(getContext(), dragLayout, model, this, this);
        } else if (model.type == 4) {
            result = new RichTextVideoItem(getContext(), dragLayout, model, this, this);
        } else {
            result = new UnsupportedRichTextItem(getContext(), dragLayout, model, this, this);
        }
        return result;
    }

    /**
     * Builds a text item from a plain string; used for split-off text, blank placeholders and text
     * added through callbacks.
     */
    public final RichTextEditItem createTextItem(String value) {
        return new RichTextEditItem(getContext(), dragLayout, new TXRichTextLocalModel(value), this, this);
    }

    /**
     * Picks the index for a new item from focusedItem and, when that item is text, from the cursor
     * position, then hands off to addItem.
     */
    public final void insertItem(DraggableItem item) {
        if (focusedItem == null) {
            addItem(item, dragLayout.getChildCount());
            return;
        }
        // A focused view that is no longer in the layout gives -1 and falls back to appending.
        int index = dragLayout.indexOfChild(focusedItem.getView());
        if (index < 0 || index > dragLayout.getChildCount()) {
            addItem(item, dragLayout.getChildCount());
            return;
        }

        // Example: focused text "abcd" with the cursor after "ab" gives text1 "ab" and text2 "cd".
        // The focused item keeps "ab", the new item goes at index+1 and a new "cd" text item at
        // index+2.
        if (focusedItem instanceof RichTextEditItem) {
            String text1 = ((RichTextEditItem) focusedItem).getTextBeforeCursor();
            String text2 = ((RichTextEditItem) focusedItem).getTextAfterCursor();
            if (TextUtils.isEmpty(text2)) { // 光标后面没有文本，插在后面
                addItem(item, index + 1);
            } else if (TextUtils.isEmpty(text1)) { // 光标前面没有文本，插在前面
                addItem(item, index);
            } else { // 光标在文本中间，拆分文本
                ((RichTextEditItem) focusedItem).setText(text1);
                addItem(item, index + 1);
                addItem(createTextItem(text2), index + 2);

                // Adding the "cd" item moved focus onto it; this points focus back at the inserted
                // item so the next insertion follows it.
                focusedItem = item;
                focusedItem.focus();
            }
        } else if (focusedItem instanceof RichTextItem) {
            // A media item whose getPosition() is 0 takes the new item before it; any other
            // position puts it after.
            if (((RichTextItem) focusedItem).getPosition() == 0) {
                addItem(item, index);
            } else {
                addItem(item, index + 1);
            }
        } else {
            addItem(item, index + 1);
        }
    }

    /**
     * Adds the view at index, counts media, and merges a text item into text neighbours so that no
     * two text items end up adjacent. It then focuses the surviving item, refreshes the hint and
     * notifies editListener. A negative index is ignored.
     */
    public final void addItem(DraggableItem item, int index) {
        if (index < 0) {
            return;
        }
        if (item instanceof RichTextImageItem) {
            imageCount++;
        } else if (item instanceof VoiceRichTextItem) {
            voiceCount++;
        } else if (item instanceof RichTextVideoItem) {
            videoCount++;
        }
        dragLayout.addDragView(item.getView(), index);
        if (item instanceof RichTextEditItem) {
            // getChildAt returns null outside the child range, so at the first or last index only
            // one neighbour can match.
            View prevView = dragLayout.getChildAt(index - 1);
            View nextView = dragLayout.getChildAt(index + 1);
            if (prevView != null && nextView != null
                    && prevView.getTag() instanceof RichTextEditItem && nextView.getTag() instanceof RichTextEditItem) {
                RichTextEditItem prevItem = (RichTextEditItem) prevView.getTag();
                RichTextEditItem currentItem = (RichTextEditItem) item;
                RichTextEditItem nextItem = (RichTextEditItem) nextView.getTag();
                // Example: prev "a", new "b", next "c". The first merge gives "a\nb" with the
                // cursor at its end (3); the second gives "a\nb\nc" with the cursor at 3, just
                // after "b". prevItem stays as the only text item.
                prevItem = mergeItems(prevItem, currentItem, 3);
                prevItem = mergeItems(prevItem, nextItem, 1);
                focusedItem = prevItem;
            } else if (prevView != null && prevView.getTag() instanceof RichTextEditItem) {
                RichTextEditItem prevItem = (RichTextEditItem) prevView.getTag();
                RichTextEditItem currentItem = (RichTextEditItem) item;
                prevItem = mergeItems(prevItem, currentItem, 3);
                focusedItem = prevItem;
            } else if (nextView != null && nextView.getTag() instanceof RichTextEditItem) {
                RichTextEditItem currentItem = (RichTextEditItem) item;
                RichTextEditItem nextItem = (RichTextEditItem) nextView.getTag();
                // The new item absorbs the following one, so its own view stays and the old next
                // view is removed.
                currentItem = mergeItems(currentItem, nextItem, 1);
                focusedItem = currentItem;
            } else {
                focusedItem = item;
                focusedItem.focus();

                updateHint();
            }
        } else {
            focusedItem = item;
            focusedItem.focus();

            updateHint();
        }
        // This runs on every path and focuses the item chosen above; after a merge that is the
        // item the new text went into, as the new item's view has been removed from the layout.
        focusedItem.focus();

        updateHint();
        if (editListener != null) {
            editListener.onContentChanged();
        }
    }

    /**
     * Lowers the matching counter and stops playback for voice items, then removes the view. A
     * removed media item is replaced by an empty text item at the same index, which addItem merges
     * into any neighbouring text.
     */
    public final void removeItem(DraggableItem item) {
        if (item instanceof RichTextImageItem) {
            imageCount--;
        } else if (item instanceof VoiceRichTextItem) {
            voiceCount--;
            ((VoiceRichTextItem) item).stopVoice();
        } else if (item instanceof RichTextVideoItem) {
            videoCount--;
        }
        // The index is read before removal so the placeholder lands where the media item was.
        int index = dragLayout.indexOfChild(item.getView());
        dragLayout.removeDragView(item.getView());
        if (item instanceof RichTextItem) { // 媒体
            addItem(createTextItem(""), index);
        } else { // 文本
            updateHint();
        }
    }

    // position 决定合并后的光标位置：0 开头，1 前段末尾，2 换行之后，其他为末尾
    public final RichTextEditItem mergeItems(RichTextEditItem prevItem, RichTextEditItem nextItem, int position) {
        StringBuilder sb = new StringBuilder().append(prevItem.getText()).append("\n").append(nextItem.getText());
        int cursorPosition = 0;
        switch (position) {
            case 0:
                cursorPosition = 0;
                break;
            case 1:
                cursorPosition = prevItem.getText() != null ? prevItem.getText().length() : 0;
                break;
            case 2:
                cursorPosition = (prevItem.getText() != null ? prevItem.getText().length() : 0) + 1;
                break;
            default:
                cursorPosition = sb.length();
                break;
        }
        dragLayout.removeDragView(nextItem.getView());
        prevItem.setText(sb.toString());
        prevItem.setCursorPosition(cursorPosition);
        prevItem.focus();

        updateHint();
        return prevItem;
    }

    /**
     * Walks the layout and folds each text item into the text item before it, so that text items
     * left adjacent by a drag become one. A newline joins them only when the earlier item has a
     * leading or trailing break flag; the earlier item then takes over the later item's flags.
     */
    public final void mergeTextItems() {
        DraggableItem prev = null;
        DraggableItem next;
        for (int i = 0; i < dragLayout.getChildCount(); i++) {
            View child = dragLayout.getChildAt(i);
            if (child != null && child.getTag() instanceof DraggableItem) {
                next = (DraggableItem) child.getTag();
                if (next instanceof RichTextEditItem && prev instanceof RichTextEditItem) {
                    StringBuilder sb = new StringBuilder().append(((RichTextEditItem) prev).getText());
                    if (((RichTextEditItem) prev).hasLeadingBreak() || ((RichTextEditItem) prev).hasTrailingBreak()) {
                        sb.append("\n");
                    }
                    sb.append(((RichTextEditItem) next).getText());
                    ((RichTextEditItem) prev).setLeadingBreak(((RichTextEditItem) next).hasLeadingBreak());
                    ((RichTextEditItem) prev).setTrailingBreak(((RichTextEditItem) next).hasTrailingBreak());
                    dragLayout.removeDragView(((RichTextEditItem) next).getView());
                    // Steps back so the next pass reads the same index, which now holds the item
                    // after the removed one, with prev unchanged. This lets three or more adjacent
                    // text items collapse into one.
                    i--;
                    ((RichTextEditItem) prev).setText(sb.toString());
                } else {
                    prev = next;
                }
            }
        }
        updateHint();
    }

    // 把包含多段的文本项拆分成多个文本项
    public final void splitTextItems() {
        int i = 0;
        while (i < dragLayout.getChildCount()) {
            View child = dragLayout.getChildAt(i);
            if (child != null && child.getTag() instanceof DraggableItem) {
                DraggableItem next = (DraggableItem) child.getTag();
                if (next instanceof RichTextEditItem) {
                    // Each piece becomes its own text item inserted in order where the original
                    // stood, and only the last piece is marked as the last segment. An item with a
                    // single piece is only marked as last.
                    List<String> texts = ((RichTextEditItem) next).getSplitTexts();
                    if (texts.size() > 1) {
                        dragLayout.removeDragView(((RichTextEditItem) next).getView());
                        for (int j = 0; j < texts.size(); j++) {
                            RichTextEditItem item = new RichTextEditItem(getContext(), dragLayout,
                                    new TXRichTextLocalModel(texts.get(j)), this, this);
                            item.setLastSegment(j == texts.size() - 1);
                            dragLayout.addDragView(item.getView(), i++);
                        }
                    } else {
                        ((RichTextEditItem) next).setLastSegment(true);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Clears every text item's placeholder, then gives the hint to the first text item only when
     * exactly one tagged item exists. Example: a lone text item shows the hint; a text item plus
     * an image shows none.
     */
    public final void updateHint() {
        int count = 0;
        RichTextEditItem firstTextItem = null;
        for (int i = 0; i < dragLayout.getChildCount(); i++) {
            View child = dragLayout.getChildAt(i);
            if (child != null && child.getTag() instanceof DraggableItem) {
                count++;
                if (child.getTag() instanceof RichTextEditItem) {
                    RichTextEditItem item = (RichTextEditItem) child.getTag();
                    item.setPlaceholder("");

                    if (firstTextItem == null) {
                        firstTextItem = item;
                    }
                }
            }
        }
        if (count == 1 && firstTextItem != null) {
            firstTextItem.setPlaceholder(hint);
        }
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
            // Clears the current item's focus before handing the video model to the listener.
            focusedItem.clearFocus();
            listener.onVideoClick(model);
        }
    }

    @Override
    public void onMediaClick(ItemHolder item) {
        // Gathers the image items' views and media models in layout order and passes the clicked
        // view's index among images only. A view that is not an image item gives -1, and the click
        // is then dropped.
        if (listener != null && dragLayout.getChildCount() > 0) {
            List<View> views = new ArrayList<>();
            List<TXMediaModel> medias = new ArrayList<>();
            for (int i = 0; i < dragLayout.getChildCount(); i++) {
                View child = dragLayout.getChildAt(i);
                if (child.getTag() instanceof RichTextImageItem) {
                    RichTextImageItem itemH = (RichTextImageItem) child.getTag();
                    views.add(itemH.getView());
                    medias.add(itemH.getModel().getMediaModel());
                }
            }
            int position = views.indexOf(item.getView());
            if (position > -1) {
                focusedItem.clearFocus();
                listener.onImageClick(views, medias, position);
            }
        }
    }

    @Override
    public void onSelectionStart(DraggableItem draggedItem) {
        if (draggedItem == null) {
            return;
        }
        // Goes through removeItem, so counters, voice playback and the media placeholder text are
        // handled the same way as any other removal.
        removeItem(draggedItem);
    }

    @Override
    public void onSelectionEnd(DraggableItem draggedItem) {
        // Becomes the anchor for the next insertItem.
        focusedItem = draggedItem;
    }

    @Override
    public void onTextChanged(DraggableItem draggedItem) {
        // Splits any multi-paragraph text items before the drag layout refreshes the changed
        // item's view.
        splitTextItems();
        dragLayout.refreshChild(draggedItem.getView());
    }

    @Override
    public void onAddText(DraggableItem draggedItem, String text) {
        if (draggedItem == null) {
            return;
        }
        int index = dragLayout.indexOfChild(draggedItem.getView());
        // The new text goes right after draggedItem; addItem merges it into draggedItem or the
        // following item when either is text.
        addItem(createTextItem(text), index + 1);
    }

    @Override
    public void onReplaceText(DraggableItem draggedItem, String text) {
        if (draggedItem == null) {
            return;
        }
        int index = dragLayout.indexOfChild(draggedItem.getView());
        // The new text takes draggedItem's own index, so it sits before draggedItem, which stays
        // in the layout.
        addItem(createTextItem(text), index);
    }

    @Override
    public void onFocusChanged(DraggableItem draggedItem) {
        if (editListener != null) {
            editListener.onContentChanged();
        }
    }

    @Override
    public void onClear(DraggableItem draggedItem) {
        if (draggedItem == null) {
            return;
        }
        int index = dragLayout.indexOfChild(draggedItem.getView());
        View child = dragLayout.getChildAt(index - 1);
        if (child != null) {
            Object tag = child.getTag();
            if (!(tag instanceof DraggableItem)) {
                return;
            }
            boolean jumped = false;
            if (draggedItem instanceof RichTextEditItem) {
                String text = ((RichTextEditItem) draggedItem).getText();
                // An empty text item is removed outright; otherwise a leading newline is dropped,
                // so "\nab" becomes "ab".
                if (TextUtils.isEmpty(text)) {
                    removeItem(draggedItem);
                    jumped = true;
                } else if (text.startsWith("\n")) {
                    ((RichTextEditItem) draggedItem).setText(text.substring(1));
                }
            }

            if (!jumped) {
                // Text after text: mergeItems with position 1 joins them and puts the cursor at
                // the end of the earlier text, where the boundary was.
                if (draggedItem instanceof RichTextEditItem && tag instanceof RichTextEditItem) { // 当前是文本，前一个也是文本，合并
                    mergeItems((RichTextEditItem) tag, (RichTextEditItem) draggedItem, 1);
                    return;
                } else if (tag instanceof RichTextEditItem) {
                    RichTextEditItem t = (RichTextEditItem) tag;
                    if (TextUtils.isEmpty(t.getText())) { // 前一个是空文本，移除它
                        removeItem(t);
                        return;
                    }
                }
            }
            ((DraggableItem) tag).focus();
            if (tag instanceof RichTextEditItem) {
                ((RichTextEditItem) tag).setCursorPosition(((RichTextEditItem) tag).getText().length());
            }
        }
    }

    // ---------- Public ----------

    public List<TXRichTextLocalModel> getEditData() {
        // Collects each item's model in layout order, skipping views without an item tag and items
        // whose model is null. A document that is only one empty text item returns an empty list.
        List<TXRichTextLocalModel> models = new ArrayList<>();
        for (int i = 0; i < dragLayout.getChildCount(); i++) {
            View child = dragLayout.getChildAt(i);
            if (child != null && child.getTag() instanceof DraggableItem) {
                TXRichTextLocalModel model = ((DraggableItem) child.getTag()).getModel();
                if (model != null) {
                    models.add(model);
                }
            }
        }
        if (models.size() == 1 && models.get(0).type == 1
                && TextUtils.isEmpty(models.get(0).value)) {
            models.clear();
        }
        return models;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    @Override
    public int getRemainTextLength() {
        // Only text items count. Example: with a maximum of 5000 and text items of 120 and 30
        // characters, the result is 4850; the result goes negative once the text passes the limit.
        int length = 0;
        for (int i = 0; i < dragLayout.getChildCount(); i++) {
            View child = dragLayout.getChildAt(i);
            if (child != null && child.getTag() instanceof RichTextEditItem) {
                length += ((RichTextEditItem) child.getTag()).getText().length();
            }
        }
        return maxTextLength - length;
    }

    public void addImage(TXImageModel model) {
        // Wraps the model in a local model and places it at the focus position through insertItem,
        // as the other add methods do.
        DraggableItem item = createItem(new TXRichTextLocalModel(model));
        insertItem(item);
    }

    public void addMedia(TXMediaModel model) {
        DraggableItem item = createItem(new TXRichTextLocalModel(model));
        insertItem(item);
    }

    public void addVideo(TXVideoModel model) {
        DraggableItem item = createItem(new TXRichTextLocalModel(model));
        insertItem(item);
    }

    public void addVoice(String url, int second) {
        DraggableItem item = createItem(new TXRichTextLocalModel(url, second));
        insertItem(item);
    }

    public void setContainerScrollView(ScrollView scrollView) {
        dragLayout.setContainerScrollView(scrollView);
    }

    public void setContent(String content) {
        // Appends one item per JSON element after any items already present, skipping elements
        // that modelWithJson rejects. Empty or unparsable content adds a single empty text item.
        JsonArray array = JsonUtils.parseArray(content);
        if (array != null && array.size() > 0) {
            for (JsonElement element : array) {
                final TXRichTextLocalModel model = TXRichTextLocalModel.modelWithJson(element);
                if (model == null) {
                    continue;
                }
                DraggableItem item = createItem(model);
                addItem(item, dragLayout.getChildCount());
            }
        } else {
            addItem(createTextItem(""), dragLayout.getChildCount());
        }
    }

    public void setHint(String hint) {
        this.hint = hint;

        // Applies the new hint at once, so it shows if the document is already a lone text item.
        updateHint();
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    public void setEditListener(EditChangeListener editListener) {
        this.editListener = editListener;
    }

    public void stopVoices() {
        for (int i = 0; i < dragLayout.getChildCount(); i++) {
            View child = dragLayout.getChildAt(i);
            if (child != null && child.getTag() instanceof VoiceRichTextItem) {
                ((VoiceRichTextItem) child.getTag()).releaseVoice();
            }
        }
    }

    @Override
    public void setDragEnded(DraggableItem draggedItem) {
        // Undoes the fixed height set in onDragEnd, then merges any text items the drag left next
        // to each other.
        ViewGroup.LayoutParams params = dragLayout.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        dragLayout.setLayoutParams(params);

        mergeTextItems();
    }

    @Override
    public void setDragPrepared(DraggableItem draggedItem) {
        dragLayout.prepareDrag();
    }

}
