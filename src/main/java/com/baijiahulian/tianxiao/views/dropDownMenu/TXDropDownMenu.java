/*
 * Shows a row of equal-width tabs, and opens a screen-filling PopupWindow under the clicked tab
 * that holds a caller-supplied content view above a tappable mask. setTabs and addTabText build
 * each tab as a LinearLayout wrapping one TextView with an arrow drawable, and addTabView attaches
 * the click handler. On a click, the handler asks TabViewProvider for the content view, swaps it
 * into popupContentFrame, lets preparePopup split the height between content and mask using
 * ContentHeightProvider weights, and shows the popup through showPopupWindow. selectedIndex is
 * shared state: the click handler sets it, refreshTabSelectionState copies it into the tab
 * TextView's selected flag, and the popup's dismiss listener resets it to -1. onDraw paints the
 * background, the dividers between tabs and a bottom underline using the styled attributes.
 */
package com.baijiahulian.tianxiao.views.dropDownMenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;

import unnamed.PopDismissListener;
import unnamed.StatusBarUtil;

public class TXDropDownMenu extends LinearLayout {

    /**
     * 获取popup内容,其高度为不大于100的正数时的内容高度,popup底部是遮罩位置,高度等于100-返回高度
     */
    public interface ContentHeightProvider {
        /**
         * The result is a share out of 100 of the popup height for the content; 0 makes the
         * content wrap its height, and values below 0 or above 100 fall back to the default 7:3
         * split in preparePopup.
         */
        int getContentHeight(int index);
    }


    public interface TabViewProvider {
        /**
         * Tab点击后生成popup后内容view的回调方法
         *
         * @param index Tab索引
         * @return 返回Tab点击后由popup弹出菜单的控件方法,返回指定的当前是索引的view时
         */
        View getTabView(int index);
    }

    /**
     * Set in initViews and used later to build tab views and the PopupWindow.
     */
    public Context context;
    public LinearLayout tabContainer;
    /**
     * Stays null until a tab click yields a new non-null content view; preparePopup then creates
     * it once and reuses it for every tab.
     */
    public PopupWindow popupWindow;
    /**
     * Compared by identity with each new provider result to decide whether to rebuild the popup or
     * only show it again.
     */
    public View currentPopupContent; //popup内容区域菜单

    /**
     * Inflated once in initViews; holds topPlaceView, popupContentFrame and maskView, and is set
     * as the popup content on every preparePopup.
     */
    public LinearLayout popupContentLayout; //popup内容区域布局
    public FrameLayout popupContentFrame;
    public View maskView;
    /**
     * Above API N its height is set so the content starts at the anchor's bottom while the popup
     * itself is placed at y 0.
     */
    public View topPlaceView;

    /**
     * Weight 1 with zero width makes every tab take an equal share of the row.
     */
    public LayoutParams tabLayoutParams;
    public LayoutParams contentLayoutParams;
    /**
     * Default content and mask weights are 7 and 3, so a 1000px popup body splits into 700px of
     * content and 300px of mask.
     */
    public LayoutParams maskLayoutParams;

    /**
     * -1 means no tab is selected.
     */
    public int selectedIndex = -1; //当前选中的索引
    public ColorStateList tabTextColor; //Tab文字颜色,分选中和未选中
    /**
     * Field initializers run before the constructor body, so these resource values are the
     * fallbacks for the styled attributes read there.
     */
    public float tabTextSize = getResources().getDimension(R.dimen.TX_FT_MAIN);
    public float drawablePadding = getResources().getDimension(R.dimen.tx_cell_space_10);
    public float dividerWidth = getResources().getDimension(R.dimen.tx_height_divider_line);
    /**
     * Both paddings default to 0px unless set by attributes or setters.
     */
    public float underlinePadding;
    public float dividerPadding;
    public float underlineHeight = getResources().getDimension(R.dimen.tx_height_divider_line);

    public int tabBackgroundColor = getResources().getColor(R.color.TX_CO_WHITE);
    public int dividerColor = getResources().getColor(R.color.TX_CO_TRANSPARENT);
    public int underlineColor = getResources().getColor(R.color.TX_CO_BD);

    public Drawable arrowDrawable;
    public Paint dividerPaint;
    public Paint underlinePaint;
    public PopDismissListener dismissListener;

    public TXDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without this provider a click only updates the selection state and no popup opens.
     */
    public TabViewProvider tabClickListener; //Tab被点击时由需要显示菜单的回调

    public ContentHeightProvider contentHeightProvider; //显示popup区域的总高度,最大100

    public TXDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinearLayout skips onDraw by default, which would hide the background, dividers and
        // underline drawn there.
        setWillNotDraw(false);

        // Each attribute read below falls back to the field's current value when the attribute is
        // absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TXDropDownMenu);
        tabBackgroundColor = ta.getColor(R.styleable.TXDropDownMenu_tab_background_color, tabBackgroundColor);

        tabTextColor = ta.getColorStateList(R.styleable.TXDropDownMenu_tab_text_color);
        if (tabTextColor == null) {
            //设置FilterTab选中与未选中的文字颜色
            tabTextColor = getResources().getColorStateList(R.color.tx_selector_text_filter_tab);
        }

        dividerColor = ta.getColor(R.styleable.TXDropDownMenu_tab_divider_color, dividerColor);

        underlineColor = ta.getColor(R.styleable.TXDropDownMenu_tab_underline_color, underlineColor);
        // getDimensionPixelOffset returns an int, so the float defaults are truncated for the
        // fallback.
        tabTextSize = ta.getDimensionPixelOffset(R.styleable.TXDropDownMenu_tab_text_size, (int) tabTextSize);

        dividerWidth = ta.getDimensionPixelOffset(R.styleable.TXDropDownMenu_tab_divider_width, (int) dividerWidth);
        underlineHeight = ta.getDimensionPixelOffset(R.styleable.TXDropDownMenu_tab_underline_height, (int) underlineHeight);
        underlinePadding = ta.getDimensionPixelOffset(R.styleable.TXDropDownMenu_tab_underline_padding, (int) underlinePadding);
        dividerPadding = ta.getDimensionPixelOffset(R.styleable.TXDropDownMenu_tab_divider_padding, (int) dividerPadding);

        arrowDrawable = ta.getDrawable(R.styleable.TXDropDownMenu_tab_arrow_icon);
        if (null == arrowDrawable) {
            //设置Tab中有其他控件弹出时 导航TextView的右侧箭头资源icon
            arrowDrawable = getResources().getDrawable(R.drawable.tx_selector_drop_down_filter_arrow);
        }
        ta.recycle();

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // The stroke width is taken once here from dividerWidth.
        dividerPaint.setStrokeWidth(dividerWidth);

        underlinePaint = new Paint();
        underlinePaint.setAntiAlias(true);
        underlinePaint.setStyle(Paint.Style.FILL);

        tabLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // Weight 7 for content against 3 for the mask, used when no ContentHeightProvider is set
        // or its value is out of range.
        contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 7);
        maskLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3);
        initViews(context);
    }

    /**
     * 设置Tab点击回调 showPopup时将回调该接口paddle由其中生成的View
     */
    public void setOnTabClickListener(TabViewProvider listener) {
        // A null listener is ignored, keeping any earlier provider.
        if (listener != null) {
            this.tabClickListener = listener;
        }
    }

    /**
     * 设置显示Popup窗口的总高度最大为100,具体高度根据具体的View计算
     */
    public void setGetContentHeight(ContentHeightProvider listener) {
        if (listener != null) {
            this.contentHeightProvider = listener;
        }
    }

    /**
     * 设置popup消失后的回调
     *
     * @param listener
     */
    public void setDismissListener(PopDismissListener listener) {
        // Null is allowed; the dismiss handler checks before calling it.
        this.dismissListener = listener;
    }

    /**
     * 设置Tab文字大小
     *
     * @param textSize
     */
    public void setTabTextSize(float textSize) {
        // Only tabs created afterwards use the new size, because addTabText reads tabTextSize when
        // it builds each TextView.
        this.tabTextSize = textSize;
        invalidate();
    }

    /**
     * 设置Tab文字颜色, 返回null不更新 必须选择或未选择状态的颜色都设定
     *
     * @param color 返回null不更新 必须选择或未选择状态的颜色都设定
     */
    public void setTabTextColor(ColorStateList color) {
        if (color == null) {
            return;
        }
        this.tabTextColor = color;
        invalidate();
    }

    public void setUnderLineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setUnderLineHeight(float height) {
        this.underlineHeight = height;
        invalidate();
    }

    public void setUnderLinePadding(float padding) {
        this.underlinePadding = padding;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerWidth(float width) {
        this.dividerWidth = width;
        invalidate();
    }

    public void setDividerPadding(float padding) {
        this.dividerPadding = padding;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs nothing is drawn, not even the background color.
        if (tabContainer.getChildCount() <= 0) {
            return;
        }
        // Fills the whole canvas first so the lines below are drawn on top of it.
        canvas.drawColor(tabBackgroundColor);
        int height = getHeight();

        dividerPaint.setColor(dividerColor);
        // Stops one short of the last tab so dividers sit only between tabs, for example two lines
        // for three tabs, each at a tab's right edge and inset by dividerPadding at top and
        // bottom.
        for (int i = 0; i < tabContainer.getChildCount() - 1; i++) {
            View view = tabContainer.getChildAt(i);
            canvas.drawLine(view.getRight(), dividerPadding, view.getRight(), height - dividerPadding, dividerPaint);
        }
        underlinePaint.setColor(underlineColor);
        // The underline fills the bottom underlineHeight pixels, inset by underlinePadding on both
        // sides of the tab row.
        canvas.drawRect(underlinePadding, height - underlineHeight, tabContainer.getWidth() - underlinePadding, height, underlinePaint);
    }

    /**
     * 隐藏主题内容菜单
     */
    public void dismissPopup() {
        // Does nothing if no tab has opened a popup yet, because popupWindow is created lazily in
        // preparePopup.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化主题,承载Tab
     */
    public final void initViews(Context context) {
        // Called from the constructor; the tab row is the only child added to this layout.
        this.context = context;
        //自定义控件整体一个horizontalLinearLayout,内含两部分:
        // 1.TabContainer:含有若干TabText,设置垂直居中,设置其本身控件(过滤掉了PopupLayout)的宽高全填充对止即可$
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        //2.PopupLayout
        popupContentLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.tx_layout_dropdownmenu_popup, null);
        popupContentFrame = (FrameLayout) popupContentLayout.findViewById(R.id.tx_popup_fl_content);
        topPlaceView = popupContentLayout.findViewById(R.id.tx_popup_top_place);
        maskView = popupContentLayout.findViewById(R.id.tx_popup_ll_mask);

        // Tapping the area above the content closes the popup, which runs the dismiss listener set
        // in preparePopup.
        topPlaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Tapping the mask below the content also closes the popup.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 拓展外部操作接口,重置redio的选中状态,位置指的是选中项的位置,不是其开始产生的时候处于第一位
     *
     * @param checkedIndex
     */
    public void resetSelectedIndex(int checkedIndex) {
        // Clearing selectedIndex first makes the index differ, so the tab at checkedIndex is shown
        // as not selected; resetSelectedIndex(2) deselects tab 2.
        selectedIndex = -1;
        refreshTabSelectionState(checkedIndex);
    }

    /**
     * tab点击时要将标签用真正的选中按钮的setselected统一起来
     *
     * @param checkedIndex
     */
    public final void refreshTabSelectionState(int checkedIndex) {

        // Indexes outside the current tab range are ignored.
        if (checkedIndex < 0 || checkedIndex > tabContainer.getChildCount() - 1) {
            return;
        }
        // Requires each tab to be a LinearLayout whose first child is the TextView, as addTabText
        // builds it.
        TextView tv = (TextView) ((LinearLayout) tabContainer.getChildAt(checkedIndex)).getChildAt(0);
        // Only the given tab's state changes; other tabs are left as they are.
        if (checkedIndex == selectedIndex) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
    }

    /**
     * 添加Tab布局
     * 在container中添加相同的Tab,并把异同Tab提取出来,以供统一的设置监听器
     *
     * @param tabView      Tab的背景部分View,此区域可任意,例如image
     * @param layoutParams Tab结构的布局
     */
    public final void addTabView(View tabView, LayoutParams layoutParams) {
        // A null view is ignored.
        if (tabView != null) {
            tabContainer.addView(tabView, layoutParams);
            //从左到右依赖逐个布局,此处这么设置监听
            final View tab = tabView;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up by identity on each click and stays 0 if the tab is
                    // not found.
                    int index = 0;
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        if (tab == tabContainer.getChildAt(i)) {
                            index = i;
                            break;
                        }
                    }

                    if (tabClickListener != null) {
                        //生成tabView对应的菜单
                        View popupView = tabClickListener.getTabView(index);
                        // A null content view clears the frame and shows no popup, but the tab
                        // still becomes selected below.
                        if (popupView == null) {
                            currentPopupContent = null;
                            popupContentFrame.removeAllViews();
                        } else if (currentPopupContent == popupView) { //再次点击了同一个button
                            //显示
                            showPopupWindow(popupWindow, tab);
                        } else {
                            // A new content view replaces the frame's child, then the popup is
                            // sized for this tab and shown.
                            currentPopupContent = popupView;
                            popupContentFrame.removeAllViews();
                            popupContentFrame.addView(currentPopupContent);
                            preparePopup(index);
                            showPopupWindow(popupWindow, tab);
                        }
                    }
                    // Set after the popup is shown, so the tab is marked selected while its popup
                    // is open.
                    selectedIndex = index;
                    if (selectedIndex >= 0) {
                        refreshTabSelectionState(selectedIndex);
                    }
                }
            });
        }
    }

    /**
     * 设置Tab菜单,均分本身宽度,并做每个Tab的监听
     * 每个Tab有自身的图片,显示名称,背景图
     *
     * @param nameTarr 显示的名称
     */
    public void setTabs(CharSequence[] nameTarr) {
        // A null array is ignored; each name is appended after any existing tabs.
        if (nameTarr != null) {
            for (int i = 0; i < nameTarr.length; i++) {
                addTabText(nameTarr[i], tabLayoutParams);
            }
        }
    }

    /**
     * 单独修改其中某个Tab的文字
     *
     * @param text
     * @param tabIndex
     */
    public void setTabText(String text, int tabIndex) {
        // Out-of-range indexes and null or empty text are ignored.
        if (tabIndex < tabContainer.getChildCount() && tabIndex >= 0 && !TextUtils.isEmpty(text)) {
            TextView tv = (TextView) ((LinearLayout) tabContainer.getChildAt(tabIndex)).getChildAt(0);
            tv.setText(text);
            invalidate();
        }
    }

    /**
     * 设置Tab是否可点击
     *
     * @param enabled 是否可点击
     * @param index   设置的Tab idx
     */
    public void setTabEnabled(boolean enabled, int index) {
        // Out-of-range indexes are ignored.
        if (index < tabContainer.getChildCount() && index >= 0) {
            LinearLayout parent = (LinearLayout) tabContainer.getChildAt(index);
            TextView tv = (TextView) parent.getChildAt(0);
            // Disabling the TextView lets its color state list show the disabled color.
            tv.setEnabled(enabled);
            // The wrapper LinearLayout holds the click listener, so making it non-clickable stops
            // taps from opening the popup.
            parent.setClickable(enabled);
            invalidate();
        }
    }

    /**
     * A null name adds no tab.
     */
    public final void addTabText(CharSequence tabName, LayoutParams layoutParams) {
        if (tabName != null) {
            LinearLayout tabContentL = new LinearLayout(context);
            tabContentL.setGravity(Gravity.CENTER);
            TextView tabText = new TextView(context);
            tabText.setText(tabName);
            tabText.setGravity(Gravity.CENTER);
            // tabTextSize is already in pixels, so the unit is given as px to avoid scaling it
            // again.
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tabText.setTextColor(tabTextColor);
            tabText.setEllipsize(TextUtils.TruncateAt.END);
            tabText.setSingleLine();

            //设置Tab中有其他控件弹出时 导航TextView的右侧箭头资源icon
            setCompoundDrawable(tabText);

            //setgravity会设置控件自身居中,但对drawable尽在setCompoundDrawable后最后对其进行padding调整才有用
            tabContentL.addView(tabText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addTabView(tabContentL, layoutParams);
        }
    }

    private void setCompoundDrawable(TextView tab) {
        // Each tab gets its own drawable instance from the shared constant state, so one tab's
        // selected state does not change the other arrows; setBounds is required because
        // setCompoundDrawables uses the bounds as given.
        Drawable drawable = arrowDrawable.getConstantState().newDrawable();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tab.setCompoundDrawables(null, null, drawable, null);
        tab.setCompoundDrawablePadding((int) drawablePadding);
    }

    /**
     * 显示菜单通用方法 根据api版本 使用不同的弹出方法.
     *
     * @param popupWindow
     * @param anchor
     */
    public final void showPopupWindow(PopupWindow popupWindow, View anchor) {

        if (popupWindow == null || anchor == null) {
            return;
        }
        int apiVerison = Build.VERSION.SDK_INT;
        // Up to API 23 the popup drops down from the anchor, API 24 places it at a computed screen
        // position, and later versions use showPopupBelowStatusBar.
        if (apiVerison <= Build.VERSION_CODES.M) {
            popupWindow.showAsDropDown(anchor);
        } else if (apiVerison <= Build.VERSION_CODES.N) {
            showPopupAtLocation(this.popupWindow, anchor);
        } else {
            showPopupBelowStatusBar(this.popupWindow, anchor);
        }
    }

    public final void showPopupAtLocation(PopupWindow popupWindow, View anchor) {
        if (popupWindow == null || anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's top is the anchor's bottom on screen; an anchor at y 200 with height 96 puts
        // it at y 296.
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, location[1] + anchor.getMeasuredHeight());
        // Resizes to full screen width and the height left below the anchor, for example 1920 -
        // 200 - 96 = 1624.
        popupWindow.update(DisplayUtils.getScreenWidthPixels(context), DisplayUtils.getScreenHeightPixels(context) - location[1] - anchor.getMeasuredHeight());
    }

    public final void showPopupBelowStatusBar(PopupWindow popupWindow, View anchor) {
        if (popupWindow == null || anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        ViewGroup.LayoutParams params = topPlaceView.getLayoutParams();
        // The spacer height is the anchor's bottom minus the status bar height, for example 296 -
        // 72 = 224, so the content follows the spacer just below the anchor.
        params.height = location[1] + anchor.getMeasuredHeight() - StatusBarUtil.getStatusBarHeight(context);
        topPlaceView.setLayoutParams(params);
        // Placed at the top with no offset; the spacer supplies the vertical gap.
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    public final void preparePopup(int index) {
        if (popupContentLayout != null) {
            // The window and its listeners are set up only once.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(context);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // A non-null background lets outside touches and the back key close the popup on
                // older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setAnimationStyle(R.style.tx_drop_down_menu_popup);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //重置选中为-1需要重置按钮选中状态为不选中
                        int checkedIndex = selectedIndex;
                        selectedIndex = -1;
                        refreshTabSelectionState(checkedIndex);
                        if (null != dismissListener) {
                            dismissListener.doPopDismiss();
                        }
                    }
                });
                popupWindow.setTouchInterceptor(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch inside the popup hides the soft keyboard; returning false lets
                        // the touch continue as usual.
                        InputMethodUtils.hideSoftInput(popupContentLayout);
                        return false;
                    }
                });
            }

            // These defaults give the 7:3 split when no provider is set.
            LayoutParams curContentLayoutParams = contentLayoutParams;
            LayoutParams curMaskLayoutParams = maskLayoutParams;
            // Without a provider the frame and mask keep whatever layout params they already have.
            if (contentHeightProvider != null) {
                // Pan mode is used whenever a provider is set; only a full-height content switches
                // back to resize below.
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                float contentHeight = contentHeightProvider.getContentHeight(index);
                if (contentHeight == 0) {
                    curContentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    curMaskLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } else if (contentHeight > 0 && contentHeight < 100) {
                    //popup下方透明遮罩区域高度
                    curContentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, contentHeight);//popup显示区域所占总高度比值
                    curMaskLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 100 - contentHeight);//popup显示区域所占总高度比值

                } else if (contentHeight == 100) {
                    // At 100 the mask gets weight 0 and the content fills the body.
                    curContentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 100);
                    curMaskLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // Negative values and values above 100 use the default 7:3 params.
                if (contentHeight >= 0 && contentHeight <= 100) {
                    popupContentFrame.setLayoutParams(curContentLayoutParams);
                    maskView.setLayoutParams(curMaskLayoutParams);
                } else { //超出范围时使用默认比例
                    popupContentFrame.setLayoutParams(contentLayoutParams);
                    maskView.setLayoutParams(maskLayoutParams);
                }
            }

            // Set on every call so the window shows the layout with its updated params.
            popupWindow.setContentView(popupContentLayout);
        }
    }
}
