/*
 * Serves as the abstract base for a list view with pull-to-refresh and load-more. Its constructor
 * reads the TXPTRAndLMBase styled attributes into public fields, falling back to library layouts,
 * colors and dimensions. It then calls initView so a subclass can build its content from those
 * values. Callback listeners are only stored here by the setters, and subclasses read them from
 * the public fields. The attached flag follows the window attach and detach callbacks, and the
 * padding getters merge a shared padding with per-side values.
 */
package com.baijiahulian.tianxiao.views.listview.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.base.R;

import java.util.List;

import unnamed.CellFactory;
import unnamed.LoadMoreCallback;
import unnamed.DataLoader;
import unnamed.EmptyViewListener;
import unnamed.ErrorViewListener;
import unnamed.ListItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.ItemViewTypeListener;
import unnamed.ListScrollListener;
import unnamed.OnCreateLoadMoreCompleteListener;
import unnamed.OnRefreshListener;
import unnamed.OnSectionHeaderListener;
import unnamed.OnTagClickListener;

/**
 * Subclasses supply initView and the raw-List data accessors; every other member here is
 * configuration or a stored callback.
 */
public abstract class TXPTRAndLMBase extends FrameLayout {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow, and false before the first attach.
     */
    public boolean attached;
    /**
     * Layout resource ids for each list state. Most default to a library layout, but
     * headerLayoutId and sectionLayoutId stay 0 when their attributes are absent, so 0 means none
     * was set.
     */
    public int emptyLayoutId, errorNoNetworkLayoutId, loadingLayoutId, errorLayoutId, loadMoreCompleteLayoutId, loadingMoreLayoutId, headerLayoutId, headerTipLayoutId, sectionLayoutId;
    /**
     * Null when the matching attribute is not set, since TypedArray.getString returns null for an
     * undefined attribute.
     */
    public String emptyMsg, errorMsg;
    /**
     * layoutType is the raw integer attribute value, default 0, and gridSpanCount defaults to 1.
     */
    public int layoutType, gridSpanCount;
    @ColorInt
    public int loadingColor;
    /**
     * Load more and pull-to-refresh default to true, while swipe and section default to false.
     */
    public boolean loadMoreEnabled, pullToRefreshEnabled, swipeEnabled, sectionEnabled;
    public boolean clipToPadding;
    /**
     * padding is -1 when txPadding is absent, which the padding getters treat as unset. overScroll
     * holds the raw txOverScrollMode integer, default 0.
     */
    public int padding, overScroll;
    /**
     * Per-side paddings default to 0, and in the getters a positive value takes precedence over
     * padding.
     */
    public int paddingTop, paddingBottom, paddingLeft, paddingRight;
    public boolean showVerticalDivider;
    @ColorInt
    public int verticalDividerColor;
    public int verticalDividerSize;
    public int verticalDividerMarginLeft, verticalDividerMarginRight;
    public boolean showHorizontalDivider;
    @ColorInt
    public int horizontalDividerColor;
    public int horizontalDividerSize;
    public int horizontalDividerMarginTop, horizontalDividerMarginBottom;
    public boolean verticalScrollBarEnabled;
    /**
     * None of the listener fields below is invoked in this class. The setters store them, and they
     * stay null until set.
     */
    public DataLoader headerViewListener;
    public EmptyViewListener emptyViewListener;
    public ErrorViewListener errorViewListener;
    public OnSectionHeaderListener sectionHeaderListener;
    public CellFactory cellListener;
    public ItemViewTypeListener itemViewTypeListener;
    public ItemLongClickListener itemLongClickListener;
    public ListItemClickListener itemClickListener;
    public OnCreateLoadMoreCompleteListener loadMoreCompleteListener;
    public LoadMoreCallback loadMoreListener;
    public OnRefreshListener refreshListener;
    public OnTagClickListener headerTipListener;
    public ListScrollListener scrollListener;

    /**
     * Passes defStyleAttr 0; the attributes themselves are read in the three-argument constructor.
     */
    public TXPTRAndLMBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXPTRAndLMBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads only attrs and the theme. defStyleAttr is not passed here, so a non-zero value
        // given to this constructor does not change these fields.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TXPTRAndLMBase);
        // If the array is null, every field keeps its Java default (0, false or null), and
        // initView still runs.
        if (a != null) {
            loadingLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutLoading, R.layout.tx_layout_lv_loading_u2);
            emptyLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutEmpty, R.layout.tx_layout_lv_empty_u2);
            errorLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutError, R.layout.tx_layout_lv_error_u2);
            errorNoNetworkLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutErrorNoNetwork, R.layout.tx_layout_lv_error_no_network_u2);
            loadingMoreLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutLoadMore, R.layout.tx_layout_lv_load_more_u2);
            loadMoreCompleteLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutLoadMoreComplete, R.layout.tx_layout_lv_load_more_complete_u2);
            headerLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutHeader, 0);
            sectionLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutSection, 0);
            headerTipLayoutId = a.getResourceId(R.styleable.TXPTRAndLMBase_txLayoutHeaderTip, R.layout.tx_layout_lv_header_tip);
            loadMoreEnabled = a.getBoolean(R.styleable.TXPTRAndLMBase_txEnabledLoadMore, true);
            pullToRefreshEnabled = a.getBoolean(R.styleable.TXPTRAndLMBase_txEnabledPullToRefresh, true);
            emptyMsg = a.getString(R.styleable.TXPTRAndLMBase_txEmptyMsg);
            errorMsg = a.getString(R.styleable.TXPTRAndLMBase_txErrorMsg);
            layoutType = a.getInt(R.styleable.TXPTRAndLMBase_txLayoutType, 0);
            gridSpanCount = a.getInt(R.styleable.TXPTRAndLMBase_txGridSpanCount, 1);
            swipeEnabled = a.getBoolean(R.styleable.TXPTRAndLMBase_txEnabledSwipe, false);
            sectionEnabled = a.getBoolean(R.styleable.TXPTRAndLMBase_txEnabledSection, false);
            // Falls back to the colorPrimary color resource when txPtrLoadingColor is absent.
            loadingColor = a.getColor(R.styleable.TXPTRAndLMBase_txPtrLoadingColor, ContextCompat.getColor(context, R.color.colorPrimary));
            clipToPadding = a.getBoolean(R.styleable.TXPTRAndLMBase_txClipToPadding, true);
            padding = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txPadding, -1);
            paddingTop = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txPaddingTop, 0);
            paddingBottom = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txPaddingBottom, 0);
            paddingRight = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txPaddingRight, 0);
            paddingLeft = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txPaddingLeft, 0);
            overScroll = a.getInt(R.styleable.TXPTRAndLMBase_txOverScrollMode, 0);
            showVerticalDivider = a.getBoolean(R.styleable.TXPTRAndLMBase_txShowVerticalDivider, false);
            verticalDividerColor = a.getColor(R.styleable.TXPTRAndLMBase_txVerticalDividerColor, ContextCompat.getColor(context, R.color.tx_divide_ui2));
            // getDimensionPixelSize rounds and keeps a non-zero size at least one pixel, while the
            // fallback dimension is read with getDimensionPixelOffset, which truncates.
            verticalDividerSize = a.getDimensionPixelSize(R.styleable.TXPTRAndLMBase_txVerticalDividerSize,
                    context.getResources().getDimensionPixelOffset(R.dimen.tx_height_divider_line));
            verticalDividerMarginLeft = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txVerticalDividerMarginLeft, 0);
            verticalDividerMarginRight = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txVerticalDividerMarginRight, 0);
            showHorizontalDivider = a.getBoolean(R.styleable.TXPTRAndLMBase_txShowHorizontalDivider, false);
            horizontalDividerColor = a.getColor(R.styleable.TXPTRAndLMBase_txHorizontalDividerColor, ContextCompat.getColor(context, R.color.tx_divide_ui2));
            horizontalDividerSize = a.getDimensionPixelSize(R.styleable.TXPTRAndLMBase_txHorizontalDividerSize,
                    context.getResources().getDimensionPixelOffset(R.dimen.tx_height_divider_line));
            horizontalDividerMarginTop = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txHorizontalDividerMarginTop, 0);
            horizontalDividerMarginBottom = a.getDimensionPixelOffset(R.styleable.TXPTRAndLMBase_txHorizontalDividerMarginBottom, 0);
            verticalScrollBarEnabled = a.getBoolean(R.styleable.TXPTRAndLMBase_txEnabledVerticalScrollBar, false);
            // The TypedArray is handed back here, so every attribute read must stay above this
            // call.
            a.recycle();
        }
        // initView runs last so it sees every configured field. Because it runs inside this
        // constructor, a subclass's own field initializers and constructor body have not run yet
        // when it is called.
        initView(context);
    }

    /**
     * Builds the subclass view tree from the fields above and is called once, from the
     * constructor.
     */
    public abstract void initView(Context context);

    /**
     * The base holds no list data of its own; subclasses define what these two accessors read and
     * replace.
     */
    public abstract List getAllData();

    public abstract void setAllData(List data);

    @Override
    public void onAttachedToWindow() {
        // super runs first as View requires, and the flag only mirrors the attach state for
        // isAttached.
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void setOnSectionHeaderListener(OnSectionHeaderListener listener) {
        this.sectionHeaderListener = listener;
    }

    /**
     * Set by txEnabledSection and false by default; no setter exists, so it changes only if the
     * public field is written.
     */
    public boolean isSectionEnabled() {
        return sectionEnabled;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Only updates the flag; this class triggers no redraw or reload when it changes.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * As with load more, this only stores the flag.
     */
    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    /**
     * Returns the txClipToPadding value read at construction, not the ViewGroup's own state, so
     * setClipToPadding calls are not reflected here.
     */
    @Override
    public boolean getClipToPadding() {
        return clipToPadding;
    }

    public int getOverScroll() {
        return overScroll;
    }

    public void setOnScrollListener(ListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnGetItemViewTypeListener(ItemViewTypeListener listener) {
        this.itemViewTypeListener = listener;
    }

    public void setOnCreateCellListener(CellFactory listener) {
        this.cellListener = listener;
    }

    public void setOnCreateHeaderViewListener(DataLoader listener) {
        this.headerViewListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnHeaderTipListener(OnTagClickListener listener) {
        this.headerTipListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreCallback listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Returns -1 when txPadding was not set.
     */
    public int getPadding() {
        return padding;
    }

    /**
     * A positive side value wins, then a positive shared padding, else the side value. paddingTop
     * 8 with padding 12 gives 8, paddingTop 0 with padding 12 gives 12, and paddingTop 0 with
     * padding -1 gives 0. Values passed to setPadding are not consulted.
     */
    @Override
    public int getPaddingTop() {
        return paddingTop > 0 ? paddingTop : (padding > 0 ? padding : paddingTop);
    }

    /**
     * Same precedence as getPaddingTop, applied to paddingBottom.
     */
    @Override
    public int getPaddingBottom() {
        return paddingBottom > 0 ? paddingBottom : (padding > 0 ? padding : paddingBottom);
    }

    /**
     * Same precedence as getPaddingTop, applied to paddingLeft.
     */
    @Override
    public int getPaddingLeft() {
        return paddingLeft > 0 ? paddingLeft : (padding > 0 ? padding : paddingLeft);
    }

    /**
     * Same precedence as getPaddingTop, applied to paddingRight.
     */
    @Override
    public int getPaddingRight() {
        return paddingRight > 0 ? paddingRight : (padding > 0 ? padding : paddingRight);
    }

    /**
     * Read from txEnabledSwipe with default false; no setter exists, so it changes only if the
     * public field is written.
     */
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setOnCreateEmptyViewListener(EmptyViewListener emptyViewListener) {
        this.emptyViewListener = emptyViewListener;
    }

    public void setOnCreateErrorViewListener(ErrorViewListener errorViewListener) {
        this.errorViewListener = errorViewListener;
    }

    public int getLoadMoreCompleteLayoutId() {
        return loadMoreCompleteLayoutId;
    }

    public void setOnCreateLoadMoreCompleteListener(OnCreateLoadMoreCompleteListener loadMoreCompleteListener) {
        this.loadMoreCompleteListener = loadMoreCompleteListener;
    }

    /**
     * 0 when txLayoutHeader is absent.
     */
    public int getHeaderLayoutId() {
        return headerLayoutId;
    }

    /**
     * 0 when txLayoutSection is absent.
     */
    public int getSectionLayoutId() {
        return sectionLayoutId;
    }

    public int getHeaderTipLayoutId() {
        return headerTipLayoutId;
    }

    public int getEmptyLayoutId() {
        return emptyLayoutId;
    }

    /**
     * Null when txEmptyMsg is absent.
     */
    public String getEmptyMsg() {
        return emptyMsg;
    }

    public int getErrorLayoutId() {
        return errorLayoutId;
    }

    /**
     * Null when txErrorMsg is absent.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorNoNetworkLayoutId() {
        return errorNoNetworkLayoutId;
    }

    /**
     * Defaults to 1 when txGridSpanCount is absent.
     */
    public int getGridSpanCount() {
        return gridSpanCount;
    }

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    /**
     * Raw txLayoutType integer, 0 when absent.
     */
    public int getLayoutType() {
        return layoutType;
    }

    public int getLoadingMoreLayoutId() {
        return loadingMoreLayoutId;
    }

    @ColorInt
    public int getLoadingColor() {
        return loadingColor;
    }

    public boolean isShowVerticalDivider() {
        return showVerticalDivider;
    }

    @ColorInt
    public int getVerticalDividerColor() {
        return verticalDividerColor;
    }

    public int getVerticalDividerMarginLeft() {
        return verticalDividerMarginLeft;
    }

    public int getVerticalDividerMarginRight() {
        return verticalDividerMarginRight;
    }

    /**
     * Pixel size from txVerticalDividerSize, or the tx_height_divider_line dimension when absent.
     */
    public int getVerticalDividerSize() {
        return verticalDividerSize;
    }

    public boolean isShowHorizontalDivider() {
        return showHorizontalDivider;
    }

    @ColorInt
    public int getHorizontalDividerColor() {
        return horizontalDividerColor;
    }

    public int getHorizontalDividerSize() {
        return horizontalDividerSize;
    }

    public int getHorizontalDividerMarginTop() {
        return horizontalDividerMarginTop;
    }

    public int getHorizontalDividerMarginBottom() {
        return horizontalDividerMarginBottom;
    }

    /**
     * Defaults to false and is set only through txEnabledVerticalScrollBar.
     */
    public boolean isVerticalScrollBarOn() {
        return verticalScrollBarEnabled;
    }
}
