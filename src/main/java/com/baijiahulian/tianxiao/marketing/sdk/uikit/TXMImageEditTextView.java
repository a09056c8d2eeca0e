/*
 * Provides a scrolling rich-text editor whose content is a vertical LinearLayout of EditText
 * fields mixed with image item views, and whose last text item is dropped from the result when
 * blank. Each image view carries its TXMImageTextModel as its tag, and getEditData rebuilds the
 * model list by walking the children in order, while setEditData rebuilds the children from a
 * list. Shared listeners link the pieces. The focus listener keeps focusedEditText up to date, and
 * insertImageAtCursor splits that field at the cursor. The delete-key listener merges a field into
 * the one above it or removes the image above it. The close button removes an image and may merge
 * the fields around it. Edits of images, the delete key and loss of focus report to
 * OnContentChangeListener, and updateHint shows the hint only while the editor holds a single text
 * field.
 */
package com.baijiahulian.tianxiao.marketing.sdk.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMImageTextModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageHelper;
import unnamed.ImageSaveUtils;
import unnamed.OnMediaClickListener;

public class TXMImageEditTextView extends NestedScrollView{
    /**
     * Holds the editor items in display order; child positions are the indices used by every
     * insert and remove method.
     */
    public LinearLayout itemContainer;
    public LayoutInflater inflater;
    public View.OnClickListener removeClickListener;
    public View.OnKeyListener deleteKeyListener;
    public View.OnFocusChangeListener focusListener;

    public OnMediaClickListener mediaBrowserListener;
    public OnContentChangeListener contentChangeListener;

    public Context context;
    /**
     * Text field that insertImageAtCursor splits; it is set by initViews, setEditData, the focus
     * listener and the merge paths, so it is never null after construction.
     */
    public EditText focusedEditText;
    public String hint;

    public TXMImageEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXMImageEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void setHint(String hint) {
        this.hint = hint;
        updateHint();
    }
    public void setMediaBrowserLIstener(OnMediaClickListener listener) {
       mediaBrowserListener = listener;
    }
    public void setOnContentChangeListener(OnContentChangeListener listener) {
        contentChangeListener = listener;
    }

    /**
     * Text fields give text models built from their current text, and image items give back their
     * tag model object itself rather than a copy; a last field that is empty or only whitespace is
     * left out.
     */
    public List<TXMImageTextModel> getEditData() {
        List<TXMImageTextModel> datalist = new ArrayList<>();
        int num = itemContainer.getChildCount();
        for (int index = 0; index < num; index++) {
            TXMImageTextModel itemData = new TXMImageTextModel();
            View itemView = itemContainer.getChildAt(index);
            if (itemView instanceof EditText) {
                itemData.content = ((EditText)itemView).getText().toString();
                itemData.setTypeText();
                if (index == num - 1 && TextUtils.isEmpty(itemData.content.trim())) {
                    continue;
                } else {
                    datalist.add(itemData);
                }
            } else {
                itemData = (TXMImageTextModel)itemView.getTag();
                datalist.add(itemData);
            }
        }
        return datalist;
    }
    /**
     * A null or empty list leaves the current content unchanged; otherwise each model adds exactly
     * one child, so i is also its child position, and an empty trailing field is added and made
     * the focus target.
     */
    public void setEditData(List<TXMImageTextModel> dataList) {
        if (dataList == null) return;
        if (dataList.size() == 0) {
            return;
        }
        itemContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            TXMImageTextModel itemData = dataList.get(i);
            if (itemData.isTypeImage()) {
                insertImage(i, itemData);
            } else {
                insertEditText(i, itemData.content, false);
            }
        }
        insertEditText(dataList.size(), "", false);
        focusedEditText = (EditText) itemContainer.getChildAt(dataList.size());
    }
    /**
     * 在特定位置插入EditText
     * @param index 位置
     * @param editStr EditText显示的文字
     */
    public final void insertEditText(int index, String editStr, boolean focus) {
        EditText editText2 = createEditText();
        editText2.setText(editStr);
        itemContainer.addView(editText2, index);
        // Focus is only requested for an empty field; in every case the cursor moves to the end of
        // the new text.
        if (focus && TextUtils.isEmpty(editStr)) {
            editText2.requestFocus();
        }
        setSafeSelection(editText2, editStr);
        updateHint();
    }

    /**
     * Example: focused field "abcdef" at child 0 with the cursor at 3 keeps "abc", the image goes
     * to child 1, and "def" goes to child 2 as a new focused field if nothing is there yet; if a
     * child already exists there, the tail is added only when it is not blank. With the cursor at
     * 0 or no text, the image goes before the field and the text stays whole.
     */
    public void insertImageAtCursor(String filePath, int width, int height) {
        String originalText = focusedEditText.getText().toString();
        int editIndex = itemContainer.indexOfChild(focusedEditText);
        int cursorIndex = focusedEditText.getSelectionStart();
        String originalTextBeforeCursor = originalText.substring(0, cursorIndex);
        //在光标前插入图片
        TXMImageTextModel imageRichText = new TXMImageTextModel();
        imageRichText.content = filePath;
        imageRichText.width = width;
        imageRichText.height = height;
        imageRichText.setTypeImage();
        if (TextUtils.isEmpty(originalText) || originalTextBeforeCursor.length() == 0) {
            insertImage(editIndex, imageRichText);
        } else {
            focusedEditText.setText(originalTextBeforeCursor);
            focusedEditText.clearFocus();
            String originalTextAfterCursor = originalText.substring(cursorIndex);
            insertImage(editIndex + 1, imageRichText);
            //在当前编辑后面插入editText
            if (itemContainer.getChildAt(editIndex + 2) == null) {
                insertEditText(editIndex + 2, originalTextAfterCursor, true);
            } else if (!TextUtils.isEmpty(originalTextAfterCursor.trim())){
                insertEditText(editIndex + 2, originalTextAfterCursor, false);
            }

        }
        // Scrolls by a quarter of the image height given by the caller, not the displayed height.
        scrollBy(0, height / 4);
    }
    /**
     * 在特定位置插入ImageView
     * @param index 位置
     * @param itemData 插入的文字图片
     */
    public final void insertImage(int index, TXMImageTextModel itemData) {
        View itemView = createImageView(itemData);
        itemContainer.addView(itemView, index);
        updateHint();
        // Every image insertion notifies the listener, while insertEditText does not notify it.
        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged();
        }
    }
    /**
     * New fields take the key and focus listeners from the fields, so they must be created after
     * initViews has assigned those listeners.
     */
    public final EditText createEditText() {
        EditText myEditText = new EditText(context);
        myEditText.setBackgroundColor(Color.TRANSPARENT);
        myEditText.setLineSpacing(DisplayUtils.dip2px(context, 2), 1);
        myEditText.setTextColor(ContextCompat.getColor(context, R.color.tx_text_black_33));
        myEditText.setTextSize(14);
        myEditText.setGravity(Gravity.TOP);
        myEditText.setOnKeyListener(deleteKeyListener);
        myEditText.setOnFocusChangeListener(focusListener);
        return myEditText;
    }
    public final View createImageView(TXMImageTextModel itemData) {
        View imageItemView = inflater.inflate(R.layout.txm_layout_image_edittext, null);
        final RelativeLayout imageItemRefactory = (RelativeLayout) imageItemView.findViewById(R.id.tx_rl);
        CommonImageView imageView = (CommonImageView) imageItemView.findViewById(R.id.tx_iv_content);
        View imageViewClose = imageItemView.findViewById(R.id.tx_iv_close);
        // The shared remove listener climbs two parents from the close button, so it relies on the
        // button sitting two levels below the item's root view in this layout.
        imageViewClose.setOnClickListener(removeClickListener);
        //resize imageview
        int sceenHeight = DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 40);
        int miniMinSize = DisplayUtils.dip2px(context, 40);
        // A zero width or height falls back to 40 dp, which also keeps the aspect-ratio division
        // off zero; calculateScaledSize then bounds both sides between 40 dp and the screen width
        // minus 40 dp.
        int imageWidth = (itemData.width == 0) ? miniMinSize : itemData.width;
        int imageHeight = (itemData.height == 0) ? miniMinSize : itemData.height;
        float aspectRatio = imageWidth * 1.0f / imageHeight;
        Point bounds = ImageSaveUtils.calculateScaledSize(miniMinSize, sceenHeight, miniMinSize, sceenHeight, imageWidth, imageHeight);
        final FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams)imageItemRefactory.getLayoutParams();
        frameLP.width = bounds.x;
        frameLP.height = bounds.y;
        // The computed size is applied in a posted runnable rather than at once; the params come
        // from the inflated child's parent inside this layout, because the item is inflated
        // without a root.
        imageItemView.post(new Runnable() {
            @Override
            public void run() {
                imageItemRefactory.setLayoutParams(frameLP);
            }
        });
        imageView.setAspectRatio(aspectRatio);
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        options.setImageSize(new ImageOptions.ImageSize(bounds.x, bounds.y));
        ImageLoader.displayImage(itemData.content, imageView, options);
        // The browsing model keeps the original size from the data, which may be zero, not the
        // fallback or scaled size.
        final TXMediaModel mediaModel = new TXMediaModel(0L, itemData.content);
        mediaModel.setWidth(itemData.width);
        mediaModel.setHeight(itemData.height);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaBrowserListener != null) {
                    mediaBrowserListener.onMediaClick(v, mediaModel);
                }
            }
        });
        // getEditData reads this tag back as the image's model.
        imageItemView.setTag(itemData);
        return imageItemView;
    }

    public final void initViews() {
        setFillViewport(true);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(Color.TRANSPARENT);
        addView(itemContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        removeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItemView((View)v.getParent().getParent());
            }
        };

        deleteKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of DEL is handled, and false is returned so the EditText still
                // performs its normal deletion.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        EditText view = (EditText)v;
                        deleteAtStart(view);
                    }
                }
                return false;
            }
        };

        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedEditText = (EditText)v;
                } else {
                    // Losing focus is treated as the end of an edit and reported to the content
                    // listener.
                    if (contentChangeListener != null) {
                        contentChangeListener.onContentChanged();
                    }
                }
            }
        };
        EditText editText2 = createEditText();
        // The first field fills the viewport height; removeItemView later sets it to wrap content
        // once other children exist.
        itemContainer.addView(editText2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        focusedEditText = editText2;


    }

    /**
     * 当删除imageView时候，合并上面和下面的editText
     * @param view imageView
     */
    public final void removeAndMerge(View view) {
        // Neighbours are read before removal; getChildAt gives null outside the range, so an image
        // at either end is removed without merging.
        int imageIndex = itemContainer.indexOfChild(view);
        View preView = itemContainer.getChildAt(imageIndex - 1);
        View nextView = itemContainer.getChildAt(imageIndex + 1);
        itemContainer.removeView(view);
        //合并上下的两个editText
        if (preView == null || nextView == null) return;
        if (preView instanceof EditText && nextView instanceof EditText) {
            String nextViewContent = ((EditText)nextView).getText().toString();
            EditText preEditText = (EditText)preView;
            // The fields are merged only when the lower one is blank; if it holds text, both
            // fields stay as they are.
            if (!TextUtils.isEmpty(nextViewContent.trim())) {
                return;
            }
            itemContainer.removeView(nextView);
            focusedEditText = preEditText;
            String preContent = focusedEditText.getText().toString();
            setSafeSelection(focusedEditText, preContent);
        }

    }

    public final void removeItemView(View view) {
        removeAndMerge(view);
        // Once more than one child remains, a first text field goes back to wrap content so it
        // does not take the whole viewport above the other items.
        if (itemContainer.getChildCount() > 1) {
            View firstView = itemContainer.getChildAt(0);
            if (firstView instanceof EditText) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                firstView.setLayoutParams(layoutParams);
            }
        }
        updateHint();
        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged();
        }
    }

    // 光标在开头按删除键时：合并到前一个editText，或删除前面的图片
    public final void deleteAtStart(EditText view) {
        // Example: with "ab" above and the cursor at 0 in "cd", the fields become "abcd" and the
        // cursor sits at 2, where they were joined; if an image is above, that image is removed
        // instead. A non-empty first field has no previous child, so nothing changes.
        if (view.getSelectionStart() == 0) {
            int editIndex = itemContainer.indexOfChild(view);
            // For an empty first field with other items after it, the field is removed.
            if (editIndex == 0 && itemContainer.getChildCount() > 1 && TextUtils.isEmpty(view.getText())) {
                itemContainer.removeView(view);
            } else {
                View preView = itemContainer.getChildAt(editIndex - 1);
                if (preView != null) {
                    if (preView instanceof EditText) {
                        String viewStr = view.getText().toString();
                        EditText preEditText = (EditText)preView;
                        String preStr = preEditText.getText().toString();

                        itemContainer.removeView(view);
                        preEditText.setText(preStr + viewStr);
                        focusedEditText = preEditText;
                        preEditText.requestFocus();
                        setSafeSelection(focusedEditText, preStr);
                    } else {
                        removeItemView(preView);
                    }
                }
            }
            updateHint();
        }
        // The listener is notified on every delete key press, even when the cursor is not at the
        // start.
        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged();
        }

    }
    // 将光标移到文字末尾，位置最多为10000
    public final void setSafeSelection(EditText target, String curStr) {
        int curLen = curStr.length();
        int maxLen = curLen > 10000 ? 10000 : curLen;
        try {
            // Any exception from setSelection is printed and ignored, so a failed cursor move
            // never reaches the caller.
            target.setSelection(maxLen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更新第一个editText的hint
     */
    public final void updateHint(){
        // The hint is shown only while a single text field makes up the whole content, and it is
        // cleared as soon as other items exist.
        if (itemContainer.getChildCount() == 1) {
            View child = itemContainer.getChildAt(0);
            if (child != null && child instanceof EditText) {
                EditText edt = (EditText) child;
                edt.setHintTextColor(ContextCompat.getColor(getContext(), R.color.tx_gray_dd));
                edt.setHint(hint);
            }
        }else {
            View child = itemContainer.getChildAt(0);
            if (child != null && child instanceof EditText) {
                EditText edt = (EditText) child;
                edt.setHintTextColor(ContextCompat.getColor(getContext(), R.color.tx_gray_dd));
                edt.setHint("");
            }
        }
    }
    public interface OnContentChangeListener {
        void onContentChanged();
    }
}
