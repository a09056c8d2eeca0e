/*
 * An EditText whose XML attributes set an optional length limit with a toast tip and whether a
 * typed space is accepted; these become input filters at construction and again whenever the limit
 * changes. It also records every TextWatcher added, so all of them can be removed at once.
 */
package com.baijiahulian.tianxiao.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LengthLimitFilter;
import unnamed.LimitTipListener;
import unnamed.ToastUtil;

public class TXEditText extends AppCompatEditText implements LimitTipListener {

    public TXEditText(Context context, AttributeSet attr) {
        this(context, attr, android.R.attr.editTextStyle);
    }

    public TXEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.TXEditText);
        if (a != null) {
            // 0 means no length limit; any value above 0 installs a LengthLimitFilter that reports
            // back through showLimitTip.
            limitLength = a.getInt(R.styleable.TXEditText_limitLength, 0);
            limitTipText = a.getString(R.styleable.TXEditText_limitTipText);
            spaceEnabled = a.getBoolean(R.styleable.TXEditText_inputSpaceEnabled, true);
            a.recycle();
        }

        init();
    }

    public int limitLength;
    public String limitTipText;
    public boolean spaceEnabled = true;

    @Override
    public void showLimitTip() {
        // With no tip text set, the default resource text is formatted with the limit, e.g. a
        // limit of 20 is filled in as 20, and the result is stored so later calls reuse it.
        if (TextUtils.isEmpty(limitTipText)) {
            limitTipText = getContext().getString(R.string.tx_limit_default_text);
            limitTipText = String.format(limitTipText, this.limitLength);
        }
        ToastUtil.showShortText(getContext(), limitTipText);
    }

    public final void init() {
        applyFilters();
    }

    public final void applyFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (this.limitLength > 0) {
            filters.add(new LengthLimitFilter(this.limitLength, this));
        }
        if (!spaceEnabled) {
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Only inserted text equal to the single-space String is dropped (returning ""
                    // removes it, null keeps the input); a pasted string with spaces among other
                    // characters passes.
                    if (" ".equals(source)) {
                        return "";
                    }
                    return null;
                }
            });//这样就没有空格了
        }
        // setFilters replaces the whole filter array, so when neither filter applies the filters
        // already on the view are left as they are.
        if (filters.size() > 0) {
            setFilters(filters.toArray(new InputFilter[filters.size()]));
        }
    }

    public void setLimitLength(int limitLength) {
        this.limitLength = limitLength;
        this.applyFilters();
    }

    /** Watchers added from outside, so clearTextChangedListeners can take them all off. */
    private List<TextWatcher> textWatchers;

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // Called from the super constructor too, before the field is set.
        if (textWatchers == null) textWatchers = new ArrayList<>();
        textWatchers.add(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (textWatchers != null) textWatchers.remove(watcher);
    }

    public void clearTextChangedListeners() {
        if (textWatchers == null) return;
        for (TextWatcher watcher : textWatchers) {
            // Removing through super leaves textWatchers untouched during the loop, which avoids a
            // ConcurrentModificationException; the list is cleared afterwards.
            super.removeTextChangedListener(watcher);
        }
        textWatchers.clear();
    }

}
