/*
 * Arranges child views in left-to-right rows that wrap when the next child would pass the right
 * padding, and turns them into selectable tags. setTagItems inflates one view per Tag, puts the
 * Tag on its inner TextView and routes that TextView's clicks to onClick. onClick flips the Tag's
 * flag and the view's selected state, clears the previous selection first in selectMode 1, then
 * tells the listener. onMeasure and onLayout apply the same wrap test using the static spacings,
 * which every constructor sets from 8dp, so all instances share them.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import java.util.List;

public class SelfAdaptiveView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = SelfAdaptiveView.class.getSimpleName();

    public static class Tag {
        public String text;
        public boolean selected;
    }

    public SelfAdaptiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 1 means single-select; any other value lets several tags stay selected, and
     * selectedTag/selectedView then only record the last click.
     */
    public int selectMode = 1;
    public Tag selectedTag;
    public View selectedView;
    public OnTagItemClickListener onTagItemClickListener = null;

    public final void initDimensions(Context context) {
        // These are static, so each new instance overwrites the spacing for all of them.
        SelfAdaptiveView.horizontalSpacing = DisplayUtils.dip2px(context, 8.0F);
        SelfAdaptiveView.verticalSpacing = DisplayUtils.dip2px(context, 8.0F);
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Only views carrying a Tag from setTagItems react.
        if (obj == null || !(obj instanceof Tag)) return;
        Tag tag = (Tag) obj;

        if (selectMode == 1) {
            // Clicking the same tag again skips this, so below it simply toggles off.
            if (selectedTag != null && selectedTag != tag) {
                selectedTag.selected = false;
                selectedView.setSelected(false);
            }
        }
        if (tag.selected) {
            v.setSelected(false);
        } else {
            v.setSelected(true);
        }

        tag.selected = !tag.selected;
        if (onTagItemClickListener != null) {
            onTagItemClickListener.onTagItemClick(v, tag);
        }
        // Recorded even when this click deselected the tag.
        selectedTag = tag;
        selectedView = v;
    }

    public SelfAdaptiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions(context);
    }

    public interface OnTagItemClickListener {
        void onTagItemClick(View v, Tag tag);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Wrap test accounts for padding, like onMeasure; a child wider than the view still goes
            // on its own row at the left edge.
            if (left + getPaddingRight() + horizontalSpacing + childView.getMeasuredWidth() > getMeasuredWidth()) { // 要换行了
                // left becomes the right edge of the wrapped child, where the next one starts.
                // Example with no padding, spacing 8, width 100 and children 40 wide: the first
                // two go at x 8 and 56 (left 48, then 96); for the third, 96+8+40=144>100, so it
                // goes at x 8 and left becomes 48.
                left = getPaddingLeft() + horizontalSpacing + childView.getMeasuredWidth();
                // The new row's offset uses the height of the child that wraps.
                top += verticalSpacing + childView.getMeasuredHeight();
                childView.layout(getPaddingLeft() + horizontalSpacing, top + verticalSpacing, getPaddingLeft() + horizontalSpacing + childView.getMeasuredWidth(), top + verticalSpacing + childView.getMeasuredHeight());
            } else {
                childView.layout(left + horizontalSpacing, top + verticalSpacing, left + horizontalSpacing + childView.getMeasuredWidth(), top + verticalSpacing + childView.getMeasuredHeight());
                left += horizontalSpacing + childView.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int measureWidth = getMeasuredWidth();

        int measureHeight = getPaddingTop() + getPaddingBottom();
        int lineHeight = 0;
        int childrenSizeInOneLine = getPaddingLeft() + getPaddingRight();

        if (childCount > 0) {
            View childView = getChildAt(0);
            // The first row is counted up front from the first child's height; each later wrap
            // adds spacing plus the height of the child that starts that row.
            lineHeight = verticalSpacing + childView.getMeasuredHeight();
            measureHeight += lineHeight;
        }

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childrenSizeInOneLine + horizontalSpacing + childView.getMeasuredWidth() > measureWidth) { // 要换行了
                childrenSizeInOneLine = getPaddingLeft() + getPaddingRight();
                measureHeight += verticalSpacing + childView.getMeasuredHeight();
            }
            childrenSizeInOneLine += horizontalSpacing + childView.getMeasuredWidth();
        }


        // One more spacing leaves a gap under the last row; with no children the height is the
        // vertical padding plus that spacing.
        setMeasuredDimension(measureWidth, measureHeight + verticalSpacing);
    }


    public void setOnTagItemClickListener(OnTagItemClickListener onTagItemClickListener) {
        this.onTagItemClickListener = onTagItemClickListener;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public static int horizontalSpacing;
    public static int verticalSpacing;

    public void setTagItems(List<Tag> tags) {
        // An empty list just clears all children.
        if (tags == null) throw new NullPointerException("tags can not be null");
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            Log.v(TAG, "create for:" + i);
            Tag tab = tags.get(i);
            // Every tag starts unselected to match the freshly inflated views.
            tab.selected = false;
            // The parent is passed for layout params without attaching, and the view is added
            // explicitly below.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.txe_layout_tag_textview, this, false);
            TextView textView = (TextView) v.findViewById(R.id.layout_tag_textview_tv);
            textView.setText(tab.text);
            textView.setOnClickListener(this);
            textView.setTag(tab);
            addView(v);
        }
    }
}
