/*
 * Turns vertical touch drags and flings into whole-pixel scroll offsets, which it reports to a
 * Callback. onTouchEvent reports drags directly and also passes every event to a GestureDetector.
 * A fling, or startScroll, starts the Scroller, and scrollHandler then steps it one message at a
 * time, reporting each change until it ends. After a fling it calls onFlingStop and then
 * onScrollStop. Both paths share lastScrollY and isTracking, so onScrollStart and onScrollStop are
 * each sent once per run of scrolling.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingScroller {

    /**
     * A FLING message goes on to onFlingFinished when the Scroller ends, and a FINISH message goes
     * on to onScrollFinished.
     */
    private static final int MSG_SCROLL_FLING = 0;
    private static final int MSG_SCROLL_FINISH = 1;


    public float lastTouchY;
    public GestureDetector gestureDetector;
    public Scroller scroller;
    /**
     * The Scroller Y at the last report; every animation starts at Y 0, so it is reset to 0 first.
     */
    public int lastScrollY;
    public Callback listener;
    public boolean isTracking;
    public Context context;

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The velocity is negated and Y is left unbounded; the handler reports last minus
            // current, so the sign comes back: if currY goes 0 to -30, it reports +30, as a
            // downward drag would.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            sendScrollMessage(MSG_SCROLL_FLING);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Drags are reported in onTouchEvent, so this only consumes the event.
            return true;
        }

    }//gestureListener
            ;

    /**
     * Handler() binds to the looper of the thread that builds this object, so that thread needs a
     * looper.
     */
    public Handler scrollHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Advances the Scroller to the current time before its Y is read.
            scroller.computeScrollOffset();
            int scrollY = scroller.getCurrY();
            int delta = lastScrollY - scrollY;
            lastScrollY = scrollY;
            if (delta != 0) {
                listener.onScrolled(delta);
            }
            // Within a pixel of the end, forceFinished makes isFinished true, so the loop stops
            // rather than polling.
            if (Math.abs(scrollY - scroller.getFinalY()) < 1) {
                scrollY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // Posting the same code with no delay keeps the loop going, one step per message.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == MSG_SCROLL_FLING) {
                // start motion finish task
                onFlingFinished();
            } else {
                onScrollFinished();
            }
        }

    };

    public FlingScroller(Context context, Callback listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // Long press is off, so holding a finger still does not end the gesture detection.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Clearing both codes leaves at most one loop pending.
     */
    public final void cancelMessages() {
        scrollHandler.removeMessages(MSG_SCROLL_FLING);
        scrollHandler.removeMessages(MSG_SCROLL_FINISH);
    }


    public void onScrollFinished() {
        if (isTracking) {
            listener.onScrollStop();
            isTracking = false;
        }
    }

    public final void onFlingFinished() {
        listener.onFlingStop();
        sendScrollMessage(MSG_SCROLL_FINISH);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch stops a running fling and its pending steps, so the finger takes
                // over.
                scroller.forceFinished(true);
                cancelMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to int, and lastTouchY moves by that whole delta, so
                // sub-pixel moves and fractions add up until they reach a whole pixel.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startTracking();
                    listener.onScrolled(delta);
                    lastTouchY += delta;
                }
                break;
        }

        // On a lift with no fling, the stop runs at once: onFlingStop, then a FINISH message that
        // sees the Scroller finished and calls onScrollStop.
        if (gestureDetector.onTouchEvent(event)) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            onFlingFinished();
        }

        return true;
    }

    public void startScroll(int dy, int duration) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A duration of 0 means 400 ms. Y runs 0 to dy, so for dy 100 the reported offsets add up
        // to -100.
        scroller.startScroll(0, 0, 0, dy, duration != 0 ? duration : 400);
        sendScrollMessage(MSG_SCROLL_FLING);
        startTracking();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // The old Scroller is stopped first, because the handler reads only the new field.
        scroller = new Scroller(context, interpolator);
    }

    public final void sendScrollMessage(int msgType) {
        // Cancelling first keeps any older loop from running beside the new one.
        cancelMessages();
        scrollHandler.sendEmptyMessage(msgType);
    }

    public final void startTracking() {
        if (!isTracking) {
            isTracking = true;
            // Fires once until onScrollFinished clears the flag.
            listener.onScrollStart();
        }
    }

    public void stopScroll() {
        // A pending step then sees the Scroller finished and takes the finish path.
        scroller.forceFinished(true);
    }

    public interface Callback {

        public void onScrollStart();

        public void onScrolled(int dy);//offset since the previous call

        public void onFlingStop();

        public void onScrollStop();
    }
}
