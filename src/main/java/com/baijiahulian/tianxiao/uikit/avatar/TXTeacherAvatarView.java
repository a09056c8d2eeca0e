/*
 * Avatar with the teacher mark as its default. Its only change is supplying that drawable as the
 * fallback mark id, used when the XML avatarMark attribute is absent.
 */
package com.baijiahulian.tianxiao.uikit.avatar;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

/**
 * <p>
 * 带老师角标的头像控件
 */
public class TXTeacherAvatarView extends TXAvatarView {

    public TXTeacherAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXTeacherAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getDefaultMarkResourceId() {
        return R.drawable.tx_ic_teacher_mark;
    }
}
