/*
 * A horizontal star-rating view that draws maxRating stars in half-star steps and lets the user
 * set the value by tapping or dragging. The rating is held internally as a float star count but
 * enters and leaves the class as an int in hundredths, so 3.5 stars is 350. onDraw lays out the
 * stars and records each star's right edge in itemEdges. handleTap and handleScroll map a touch x
 * against those edges, so touch input only lines up once a draw has run. Each accepted change is
 * reported to the listener, followed by a redraw.
 */
package com.baijiahulian.tianxiao.views.rating;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

/**
 * 评分控件
 *
 */

public class TXRatingView extends View {


    /**
     * Each drawable is wrapped in a ClipDrawable by initView, so setLevel in onDraw controls how
     * much of the star shows.
     */
    public Drawable filledStarDrawable;
    public Drawable emptyStarDrawable;
    public OnRatingChangeListener ratingChangeListener;

    public GestureDetectorCompat gestureDetector;
    public Paint hintPaint;
    public Paint valuePaint;
    public Paint textPaint;

    //当前评分（星数，可为半星）
    private float rating;
    public int emptyStarResId;
    public int filledStarResId;
    //星的大小
    public int itemSize;
    public int itemSpace;
    public int maxRating;
    /**
     * Right edge in pixels of each star, refilled on every onDraw and read by the touch handlers;
     * all zero until the first draw.
     */
    public int itemEdges[];

    /**
     * Set to false when the XML attribute is absent, which leaves the view read-only until
     * setRatingEnable(true) is called.
     */
    public boolean ratingEnabled;


    public TXRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Attributes must be read before initView, because initView sizes itemEdges from maxRating and
     * loads the drawables from the resource ids set here.
     */
    public TXRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TXRatingView);
        if (typedArray != null) {
            maxRating = typedArray.getInt(R.styleable.TXRatingView_maxRating, 5);
            // The XML value is a whole number of stars, so a half star can only be set from code
            // or by touch.
            rating = typedArray.getInt(R.styleable.TXRatingView_rating, 0);
            emptyStarResId = typedArray
                    .getResourceId(R.styleable.TXRatingView_emptyDrawable, R.drawable.tx_ic_star_empty_small);
            filledStarResId = typedArray
                    .getResourceId(R.styleable.TXRatingView_filledDrawable, R.drawable.tx_ic_star_filled_small);
            itemSize = typedArray.getDimensionPixelOffset(R.styleable.TXRatingView_itemSize,
                    getResources().getDimensionPixelOffset(R.dimen.tx_rating_item_size));
            itemSpace = typedArray.getDimensionPixelOffset(R.styleable.TXRatingView_itemSpace,
                    getResources().getDimensionPixelOffset(R.dimen.tx_rating_item_space));
            ratingEnabled = typedArray.getBoolean(R.styleable.TXRatingView_enabled, false);
            typedArray.recycle();
        }
        initView();
    }

    public final void initView() {
        // Changing maxRating afterwards without calling this again leaves the array the wrong
        // length for the loops in onDraw and the touch handlers.
        itemEdges = new int[maxRating];

        emptyStarDrawable = getResources().getDrawable(emptyStarResId);
        filledStarDrawable = getResources().getDrawable(filledStarResId);
        // The empty star is clipped from the END side and the filled star from START, so at level
        // 5000 the empty star keeps its right half and the filled star keeps its left half, and
        // together they make one half-filled star.
        emptyStarDrawable = new ClipDrawable(emptyStarDrawable.getConstantState().newDrawable(), Gravity.END, ClipDrawable.HORIZONTAL);
        filledStarDrawable = new ClipDrawable(filledStarDrawable.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL);

        // All three paints share one colour and differ only in text size.
        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BLUEMAJ));
        hintPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tx_rating_hint_text_size));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BLUEMAJ));
        valuePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tx_rating_value_text_size));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BLUEMAJ));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tx_rating_text_size));

        GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector goes on to report the scroll
                // and tap events that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                handleScroll(e2);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e);
                return super.onSingleTapUp(e);
            }
        };
        gestureDetector = new GestureDetectorCompat(getContext(), onGestureListener);
        // With long press turned off, a slow press followed by a release still reaches
        // onSingleTapUp.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Sets the rating by which half of a star the tap hit. With itemSize 40, itemSpace 10 and no
     * padding, the edges are 40, 90 and so on. A tap at x=15 is below 40-20, giving 0.5. A tap at
     * x=30 gives 1.0. A tap at x=45 in the gap misses star 0 and falls below 90-20, giving 1.5.
     */
    public final void handleTap(MotionEvent event) {
        float x = event.getX();
        float ratingX = -1f;
        for (int i = 0; i < maxRating; i++) {
            if (x < itemEdges[i] - itemSize / 2) {
                ratingX = i + 0.5f;
                break;
            } else if (x <= itemEdges[i]) {
                ratingX = i + 1.0f;
                break;
            }
        }
        // A tap right of the last star matches no branch, so ratingX stays -1 and the tap is
        // dropped with no callback.
        if (ratingX < 0f || ratingX > maxRating) {
            return;
        }
        rating = ratingX;
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(getRating());
        }
        invalidate();
    }

    /**
     * The thresholds reduce to edge-itemSize/4 for a half step and edge+itemSize/4 for a full
     * step, with integer division. With itemSize 40 and no padding, x in (20,30] gives 0.5, x in
     * (30,50] gives 1.0 and x in (50,80] gives 1.5. Any x at or beyond the last edge gives
     * maxRating.
     */
    public final void handleScroll(MotionEvent event) {
        float x = event.getX();
        float ratingX = -1f;
        for (int i = 0; i < maxRating; i++) {
            int centerX = itemEdges[i] + itemSize / 2;
            // This test ignores the left padding and comes first, so any drag near the left side
            // yields half a star.
            if (x <= itemSize / 2) {
                ratingX = 0.5f;
                break;
            } else if (x >= itemEdges[maxRating - 1]) {
                ratingX = maxRating;
                break;
            } else if (x <= centerX - itemSize * 3 / 4) {
                ratingX = i + 0.5f;
                break;
            } else if (x <= centerX - itemSize / 4) {
                ratingX = i + 1.0f;
                break;
            }
        }

        // A drag never sets the rating below half a star.
        if (ratingX < 0.5f) {
            rating = 0.5f;
        } else if (ratingX >= maxRating) {
            rating = maxRating;
        } else if (ratingX == rating) {
            return;
        } else {
            rating = ratingX;
        }
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(getRating());
        }
        invalidate();
    }

    /**
     * Converts to hundredths and truncates, so 2.5 stars returns 250.
     */
    public int getRating() {
        return (int) (rating * 100);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int defaultLeft = getPaddingLeft();
        int defaultTop = getPaddingTop();
        // Any fractional part counts as a half, so a rating of 2.3 set through setRating draws two
        // full stars and one half star.
        double integerPart = Math.floor(rating);
        boolean halfPart = rating % 1F > 0;

        for (int i = 0; i < maxRating; i++) {
            // Each star after the first starts itemSize+itemSpace to the right of the one before,
            // beginning at the left padding.
            defaultLeft = defaultLeft + ((i > 0) ? (itemSize + itemSpace) : 0);
            itemEdges[i] = defaultLeft + itemSize;
            if (i < integerPart) {
                filledStarDrawable.setBounds(defaultLeft, defaultTop, defaultLeft + itemSize, defaultTop + itemSize);
                filledStarDrawable.setLevel(10000);
                filledStarDrawable.draw(canvas);
            } else if (i == integerPart && halfPart) {
                emptyStarDrawable.setBounds(defaultLeft, defaultTop, defaultLeft + itemSize, defaultTop + itemSize);
                emptyStarDrawable.setLevel(5000);

                filledStarDrawable.setBounds(defaultLeft, defaultTop, defaultLeft + itemSize, defaultTop + itemSize);
                filledStarDrawable.setLevel(5000);

                emptyStarDrawable.draw(canvas);
                filledStarDrawable.draw(canvas);
            } else {
                emptyStarDrawable.setBounds(defaultLeft, defaultTop, defaultLeft + itemSize, defaultTop + itemSize);
                emptyStarDrawable.setLevel(10000);
                emptyStarDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Five stars of size 40 with spacing 10 give 5*40+4*10 = 240 before padding.
        int desiredWidth = maxRating * itemSize + (maxRating - 1) * itemSpace;
        int desiredHeight = itemSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //Measure Width
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            desiredWidth += getPaddingLeft() + getPaddingRight();
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth + getPaddingLeft() + getPaddingRight();
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            desiredHeight += getPaddingTop() + getPaddingBottom();
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight + getPaddingTop() + getPaddingBottom();
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state not created by this class is passed straight to the parent.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        rating = ss.rating;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only the rating is saved. Size, maximum and the enabled flag come back from XML.
        ss.rating = this.rating;
        return ss;
    }


    public static class SavedState extends BaseSavedState {

        public float rating;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: the parent state first,
         * then the float rating.
         */
        public SavedState(Parcel in) {
            super(in);
            rating = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(rating);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ratingEnabled) {
            // Stops a parent such as a scrolling container from taking the touch stream while the
            // user drags across the stars.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When disabled, this returns false without feeding the detector, so touches pass on to
        // other views.
        return ratingEnabled && gestureDetector.onTouchEvent(event);
    }

    /**
     * 设置Rating变化监听器
     *
     * @param listener
     */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    /**
     * Takes hundredths of a star, so 250 means 2.5. A value below 0 or above maxRating is ignored,
     * and this path does not call the listener.
     */
    public void setRating(int rating) {
        float ratingX = (float) rating / 100;
        if (ratingX < 0f || ratingX > maxRating) {
            return;
        }
        this.rating = ratingX;
        invalidate();
    }

    /**
     * Only touch handling changes, and no redraw is requested.
     */
    public void setRatingEnable(boolean enable) {
        ratingEnabled = enable;
    }


    public interface OnRatingChangeListener {

        /**
         * The rating is passed in hundredths of a star, the same unit as getRating.
         */
        void onRatingChanged(int rating);
    }
}
