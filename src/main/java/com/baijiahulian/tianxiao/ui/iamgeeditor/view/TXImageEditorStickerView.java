package com.baijiahulian.tianxiao.ui.iamgeeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A sticker laid over the edited image; its handle scales and rotates it about its pivot.
 */
public class TXImageEditorStickerView extends FrameLayout {

    public TXImageEditorStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Multiplies the current scale by s, e.g. 1.2 makes the sticker a fifth larger.
     */
    public void scaleBy(float s) {
        setScaleX(getScaleX() * s);
        setScaleY(getScaleY() * s);
    }
}
