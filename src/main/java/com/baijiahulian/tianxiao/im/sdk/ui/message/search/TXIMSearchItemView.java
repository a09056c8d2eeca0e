/*
 * Builds one row of the search results: an avatar, a title, optional content and an optional date,
 * with taps on the whole row forwarded to one ItemClickListener. Setters given a non-empty
 * highlight text go through TextHighlighter, and the plain setters pass null so the text is set
 * unchanged.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

import unnamed.ImageHelper;
import unnamed.TextHighlighter;

public class TXIMSearchItemView extends RelativeLayout {

    public TXAvatarView avatarView;
    public TextView titleView;
    public TextView contentView;
    public TextView dateView;

    public ItemClickListener listener;

    public TXIMSearchItemView(Context context) {
        super(context);
        initView(context);
    }

    public TXIMSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Passing this as the root attaches the inflated layout as this view's children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.txi_item_search_common, this);
        avatarView = (TXAvatarView) itemView.findViewById(R.id.iv_avatar);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        // setListener must be called before the row can be tapped, because the click goes straight
        // to the listener.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        setHighlightedTitle(title, null);
    }

    /**
     * The title is always shown, even when empty; only content and date are hidden when empty.
     */
    public void setHighlightedTitle(String title, String highlightText) {
        if (!TextUtils.isEmpty(highlightText)) {
            TextHighlighter.highlightText(titleView, title, highlightText);
        } else {
            titleView.setText(title);
        }
    }

    public void setAvatar(String url) {
        // Loads the avatar through ImageLoader with the student head display options.
        ImageLoader.displayImage(url, avatarView, ImageHelper.createStudentHeadOptions());
    }

    public void setContent(String content) {
        setHighlightedContent(content, null);
    }

    /**
     * Empty content hides the view. Otherwise the view is shown, with the keyword highlighted when
     * one is given.
     */
    public void setHighlightedContent(String content, String highlightText) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(highlightText)) {
                contentView.setText(content);
            } else {
                TextHighlighter.highlightText(contentView, content, highlightText);
            }
        }
    }

    /**
     * An empty date hides the view, so rows without a single message show no date.
     */
    public void setDate(String date) {
        if(TextUtils.isEmpty(date)){
            dateView.setVisibility(View.GONE);
        }else{
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(date);
        }
    }

    public interface ItemClickListener {
        void onClick();
    }
}
