/*
 * A ScrollView that takes the touch stream from its children once the finger has moved vertically
 * more than the system touch slop from where it went down. All other cases fall through to
 * ScrollView's own interception.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TXInterceptSlideScrollView extends ScrollView {

    public int lastY;
    public int touchSlop; //控制在Down和Move的时候 最小距离


    public TXInterceptSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        //touchSlop是一个距离概念,认为我手指滑动了这么多,才算是滑动
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY  = (int) ev.getRawY();
                // Distance is measured from the down point, not the previous move. With slop 16, a
                // down at y=200 and a move to 217 gives 17 > 16, so the event is intercepted.
                if (Math.abs(moveY - lastY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
