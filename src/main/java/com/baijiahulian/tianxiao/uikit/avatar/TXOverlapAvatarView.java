/*
 * Shows one or two overlapping avatar images from a list of URLs. The layout is inflated and its
 * three child views are looked up once, in the constructor. setAvatars either hides the whole
 * group, or loads the first URL and, if present, the second. It then resizes the container to 35dp
 * for one avatar or 50dp for two.
 */
package com.baijiahulian.tianxiao.uikit.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

import java.util.List;

import unnamed.ImageHelper;

/**
 * <p>
 * 叠加处理的头像控件
 */
public class TXOverlapAvatarView extends FrameLayout {

    public View avatarsView;
    public CommonImageView firstAvatar;
    public CommonImageView secondAvatar;

    public TXOverlapAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as the root attaches the layout to this frame, so the returned view is this
        // frame and the lookups find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.tx_layout_overlap_avatar, this);
        avatarsView = view.findViewById(R.id.view_avatars);
        firstAvatar = (CommonImageView) view.findViewById(R.id.iv_avatar1);
        secondAvatar = (CommonImageView) view.findViewById(R.id.iv_avatar2);
    }

    /**
     * A null list always hides the group. An empty list hides it unless showDefaultFirst is true.
     * Only the first two URLs are used, and any more are ignored.
     */
    public void setAvatars(List<String> urls, boolean showDefaultFirst) {
        if (urls == null || (urls.isEmpty() && !showDefaultFirst)) {
            avatarsView.setVisibility(View.GONE);
        } else {
            avatarsView.setVisibility(View.VISIBLE);

            firstAvatar.setVisibility(View.VISIBLE);
            // An empty list with showDefaultFirst still loads the first slot, passing an empty
            // string with the avatar options.
            ImageLoader.displayImage(!urls.isEmpty() ? urls.get(0) : "", firstAvatar, ImageHelper.createAvatarOptions());

            if (urls.size() > 1) {
                secondAvatar.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(urls.get(1), secondAvatar, ImageHelper.createAvatarOptions());
                setViewWidth(avatarsView, DisplayUtils.dip2px(getContext(), 50));
            } else {
                secondAvatar.setVisibility(View.GONE);
                setViewWidth(avatarsView, DisplayUtils.dip2px(getContext(), 35));
            }
        }
    }

    /**
     * Relies on the view already having layout params, which the inflated layout gives it.
     * Reassigning them makes the width change take effect.
     */
    public final void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
