/*
 * Runs the common start-up for every screen. On the first creation in a process it sends a
 * signed-out user back through an app restart; then it reads the campus from the intent, applies
 * the full-screen or translucent-status flags, lets the subclass set its layout, and only then
 * finds the title bar and the filter bar in it. The title bar helpers all go through titleBar,
 * which is null when the layout has none, and then they do nothing. Right-side buttons live in one
 * container that most setters empty first, so the last setter called decides what shows. Event-bus
 * registration follows the screen's onEvent methods and is undone in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.baijia.gaotuup.R;

/**
 * Base of the app's screens. A screen belongs to a campus (from the intent, or set later) and
 * sets its layout in isParamsValid or initContentView; a layout that includes the title bar
 * (R.id.tx_layout_title) gets its back button, titles and menu from the methods here.
 */
public class BaseTitleActivity extends AppCompatActivity implements CampusContext {

    /**
     * Whether the sign-in state was checked in this process (the welcome screen does it).
     */
    public static boolean sLoginChecked;

    /**
     * -1 until onCreate reads the campus from the intent; setCampusInfo can replace it later.
     */
    public long campusId = -1;
    public String campusName;
    /**
     * Null when the layout has no tx_layout_title; every title bar helper checks for that.
     */
    public View titleBar;
    /** The screen's filter bar (R.id.drop_down_menu), when its layout has one. */
    public com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu dropDownMenu;
    /**
     * Set at the start of onDestroy, so isActive turns false before the parent's teardown.
     */
    public boolean destroyed;

    public static class MenuItem {
        /**
         * Id handed to the listener; overflow items also use it as their popup menu id, which is
         * how a popup click finds its item again.
         */
        public int id;
        public String title;
        // 2: shown on the title bar as text; otherwise listed under the "more" button.
        public int type;
        public int iconRes;
        // Shown on the title bar as an image when the item has no title.
        public String iconUrl;
        // Handed to the listener as its tag.
        public Object param;
    }

    /**
     * Receives the tapped item's id and param.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int id, Object tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened straight into a screen (e.g. after the process was restarted) without a signed-in
        // account: the app starts again from the welcome screen.
        if (shouldCheckLogin() && !sLoginChecked) {
            // The flag is set before the check, so only the first screen created in a process
            // checks; later screens skip it.
            sLoginChecked = true;
            if (!TXAccountManager.getInstance().isSignedIn()) {
                // Returning right after finish skips the layout and title bar setup of a screen
                // that is closing.
                AppUtils.restartApp(this);
                finish();
                return;
            }
        }
        campusId = CampusUtils.getCampusIdFromIntent(getIntent());
        campusName = CampusUtils.getCampusNameFromIntent(getIntent());
        // Full screen hides the status bar. The translucent status flag applies only to screens
        // that are not full screen, and only from KitKat (API 19), where the flag exists.
        if (!isNotFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isTranslucentEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be in place before the title bar lookup below. If initContentView
        // returns false, isParamsValid is called to set the layout, and its result is not used.
        if (!initContentView()) {
            isParamsValid();
        }
        titleBar = findViewById(R.id.tx_layout_title);
        if (titleBar != null && getTitleBarColor() != 0) {
            titleBar.setBackgroundResource(getTitleBarColor());
        }
        // Null when the layout has no drop_down_menu.
        dropDownMenu = findViewById(R.id.drop_down_menu);
        // Same condition as for the translucent flag above: only then does the content run under
        // the status bar, so only then is the title bar pushed down.
        if (isNotFullScreen() && isTranslucentEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            onStatusBarHeight(getStatusBarHeight());
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A screen with onEvent... methods receives the app's events while it lives (one that
        // registered itself in onCreate stays as it is).
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            // getMethods lists public methods, inherited ones included, so only public onEvent
            // methods with one parameter lead to registration; the break registers the screen
            // once.
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                com.baijiahulian.common.event.EventUtils.registerEvent(this);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Unregisters only a screen that is registered, such as one registered in onPostCreate.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            com.baijiahulian.common.event.EventUtils.unRegisterEvent(this);
        }
        super.onDestroy();
    }

    /**
     * Sets the content view (from intent parameters); called in onCreate unless initContentView
     * did it.
     */
    public boolean isParamsValid() {
        // The default sets nothing; onCreate does not read the returned value.
        return true;
    }

    /** Whether the screen shows its search / filter bar; screens with one say so. */
    public boolean shouldShowSearch() {
        return false;
    }

    /**
     * Returns true when it has set the content view itself.
     */
    public boolean initContentView() {
        // The default returns false, so onCreate goes on to isParamsValid.
        return false;
    }

    /**
     * A screen that returns false skips the sign-in check and leaves sLoginChecked unset for the
     * next screen.
     */
    public boolean shouldCheckLogin() {
        return true;
    }

    /**
     * Returning false makes the screen full screen and skips the status bar padding.
     */
    public boolean isNotFullScreen() {
        return true;
    }

    public boolean isTranslucentEnabled() {
        return true;
    }

    public int getTitleBarType() {
        return 0;
    }

    /** Colour resource of the title bar's background; 0 keeps the layout's own. */
    public int getTitleBarColor() {
        return 0;
    }

    /**
     * With a translucent status bar the title bar is moved down by the status bar height.
     */
    public void onStatusBarHeight(int height) {
        if (titleBar != null) {
            // The height is added to the padding already there, so calling this twice shifts the
            // bar twice.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            // A bar of fixed height grows by the padding, so its content keeps its room.
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            // lp.height > 0 skips MATCH_PARENT and WRAP_CONTENT, which size themselves. With a 24
            // px status bar, a 48 px bar with no top padding becomes 72 px tall with 24 px of top
            // padding.
            if (lp != null && lp.height > 0) {
                lp.height += height;
                titleBar.setLayoutParams(lp);
            }
        }
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension; the height is then 0
        // and nothing shifts.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public boolean isActive() {
        // False once finishing has started or onDestroy has run.
        return !isFinishing() && !destroyed;
    }

    @Override
    public long getCampusId() {
        return campusId;
    }

    @Override
    public String getCampusName() {
        return campusName;
    }

    @Override
    public Context getAndroidContext() {
        return this;
    }

    /**
     * Returns this same activity as its CampusContext.
     */
    public CampusContext getTxContext() {
        return this;
    }

    /**
     * Only the fields change; the intent keeps its old campus values, which onCreate reads again
     * if the screen is recreated.
     */
    public void setCampusInfo(long campusId, String campusName) {
        this.campusId = campusId;
        this.campusName = campusName;
    }

    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * alpha runs from 0 (clear) to 255 (opaque). mutate gives this view its own drawable state, so
     * other views that share the background drawable keep their alpha.
     */
    public void setTitleAlpha(int alpha) {
        if (titleBar != null && titleBar.getBackground() != null) {
            titleBar.getBackground().mutate().setAlpha(alpha);
        }
    }

    /**
     * The title bar's opacity as a fraction, 0 (clear) to 1 (opaque); values outside are clamped.
     */
    public void setTitleAlpha(float alpha) {
        // Example: 0.5 gives 127 (127.5 truncated), 1.5 is clamped to 255 and -1 to 0.
        setTitleAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
    }

    /**
     * Screens that call the framework's setTitle show it on the title bar, which is this layout's
     * own view (the theme has no action bar).
     */
    @Override
    public void setTitle(CharSequence title) {
        // The framework title is kept too, and the same text goes to the centre title view; a null
        // title clears that view.
        super.setTitle(title);
        setCenterTitle(title == null ? null : title.toString());
    }

    public void setCenterTitle(String title) {
        // No effect when the layout has no title bar or no centre title view.
        TextView view = titleView(R.id.tx_layout_title_tv_centertitle);
        if (view != null) {
            view.setText(title);
        }
    }

    /**
     * The centre title with an icon on its right; 0 shows no icon.
     */
    public void setCenterTitleWithIcon(String title, int iconRes) {
        TextView view = titleView(R.id.tx_layout_title_tv_centertitle);
        if (view != null) {
            view.setText(title);
            // Sets only the right drawable: the left, top and bottom drawables are cleared, and 0
            // clears the right one too.
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        }
    }

    public void setTitleText(String title) {
        setCenterTitle(title);
    }

    /**
     * The text beside the back arrow.
     */
    public void setBackTitle(String title) {
        // Shows the text and makes sure the back area is visible and tappable.
        TextView view = titleView(R.id.tx_layout_title_tv_back);
        if (view != null) {
            view.setText(title);
            view.setVisibility(View.VISIBLE);
            // the text sits beside the back arrow, which goes back unless a listener is set
            View back = titleBar.findViewById(R.id.tx_layout_title_fl_back);
            // titleBar is not null here, since view came from it. A listener already set is kept;
            // otherwise the default back behaviour is installed.
            if (back.hasOnClickListeners()) {
                back.setVisibility(View.VISIBLE);
            } else {
                setDefaultBackButton();
            }
        }
    }

    /** The text beside the back arrow, and what a tap on them does. */
    public void setBackTitleWithListener(String title, View.OnClickListener listener) {
        // Order matters: setBackTitle may install the default back listener, and the next call
        // replaces it with listener.
        setBackTitle(title);
        setBackButtonListener(listener);
    }

    public void setDefaultBackButton() {
        // Goes through onBackPressed, so a subclass that overrides it also controls the title
        // bar's back button.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        // The area is shown whenever it exists; a null listener leaves it visible with no click
        // action.
        View back = titleBar != null ? titleBar.findViewById(R.id.tx_layout_title_fl_back) : null;
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
        }
    }

    public void setRightTextButton(String text, View.OnClickListener listener) {
        ViewGroup buttons = buttons();
        if (buttons == null) {
            return;
        }
        // Replaces whatever buttons were there; a null text leaves the right side empty.
        buttons.removeAllViews();
        if (text != null) {
            buttons.addView(textButton(text, listener));
        }
    }

    public void setRightText(int textRes, View.OnClickListener listener) {
        setRightTextButton(getString(textRes), listener);
    }

    /** Enables or disables the buttons on the right of the title bar. */
    public void setRightEnabled(boolean enabled) {
        ViewGroup buttons = buttons();
        if (buttons == null) {
            return;
        }
        // Affects only the buttons present now; buttons added later start enabled.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * The text of the title bar's search entry: the hint on list screens, the key on search screens.
     */
    public void setSearchText(String text) {
        TextView view = titleView(R.id.tx_layout_title_tv_search);
        // Shows the entry, whatever its visibility was before.
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextWithColor(int textRes, int colorRes, View.OnClickListener listener) {
        ViewGroup buttons = buttons();
        if (buttons == null) {
            return;
        }
        buttons.removeAllViews();
        TextView button = textButton(getString(textRes), listener);
        // colorRes must be a colour or colour state list resource; a state list lets the text
        // change colour when the button is pressed or disabled.
        button.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(this, colorRes));
        buttons.addView(button);
    }

    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        ViewGroup buttons = buttons();
        if (buttons == null) {
            return;
        }
        buttons.removeAllViews();
        buttons.addView(iconButton(iconRes, listener));
        // The id lets the single icon be found in the title bar by R.id.tx_layout_title_icon.
        buttons.getChildAt(0).setId(R.id.tx_layout_title_icon);
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        // Unlike the other setters, this adds to the buttons without clearing them, so each call
        // appends one more search icon.
        TextView entry = titleView(R.id.tx_layout_title_tv_search);
        if (entry != null) {
            entry.setOnClickListener(listener);
        }
        ViewGroup buttons = buttons();
        if (buttons != null) {
            buttons.addView(iconButton(R.drawable.tx_ic_search_blue_u2, listener));
        }
    }

    /**
     * Items of type 2 go on the bar as text; the others are listed in a popup under a "more"
     * button. Null items clear the menu.
     */
    public void setCustomMenuItems(final MenuItem[] items, final OnMenuClickListener listener) {
        ViewGroup buttons = buttons();
        if (buttons == null) {
            return;
        }
        buttons.removeAllViews();
        if (items == null) {
            return;
        }
        // A one-element array lets the click listeners reach the popup that is created later in
        // the loop; it stays null when every item is of type 2.
        final PopupMenu[] popup = new PopupMenu[1];
        for (final MenuItem item : items) {
            if (item.type == 2) {
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMenuClick(item.id, item.param);
                        }
                    }
                };
                // A title wins over icons. Without one, a remote iconUrl is used before iconRes,
                // and an item with neither shows an empty text button.
                if (item.title == null && item.iconUrl != null) {
                    com.baijiahulian.common.image.CommonImageView icon = new com.baijiahulian.common.image.CommonImageView(this);
                    // The remote icon is a square three times the button padding wide.
                    int size = getResources().getDimensionPixelSize(R.dimen.tx_title_button_padding) * 3;
                    icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    icon.setOnClickListener(click);
                    com.baijiahulian.common.image.ImageLoader.displayImage(item.iconUrl, icon, null);
                    buttons.addView(icon);
                } else if (item.title == null && item.iconRes != 0) {
                    buttons.addView(iconButton(item.iconRes, click));
                    // Each icon item gets the same id, so with several icon items more than one
                    // child carries it.
                    buttons.getChildAt(buttons.getChildCount() - 1).setId(R.id.tx_layout_title_icon);
                } else {
                    buttons.addView(textButton(item.title, click));
                }
            } else {
                // The more button is created at the first overflow item, so it sits among the bar
                // items at that item's position.
                if (popup[0] == null) {
                    final View more = iconButton(R.drawable.tx_ic_menu_more, null);
                    more.setId(R.id.tx_layout_title_more);
                    popup[0] = new PopupMenu(this, more);
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup[0].show();
                        }
                    });
                    buttons.addView(more);
                }
                // An iconRes of 0 leaves the popup item without an icon.
                popup[0].getMenu().add(0, item.id, 0, item.title).setIcon(item.iconRes);
            }
        }
        if (popup[0] != null) {
            popup[0].setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(android.view.MenuItem menuItem) {
                    // Every overflow item with the clicked id is reported, so duplicate ids call
                    // the listener more than once; returning true marks the click as handled.
                    for (MenuItem item : items) {
                        if (item.type != 2 && item.id == menuItem.getItemId() && listener != null) {
                            listener.onMenuClick(item.id, item.param);
                        }
                    }
                    return true;
                }
            });
        }
    }

    public void setCustomMenu(java.util.List<? extends MenuItem> items, OnMenuClickListener listener) {
        // A null list clears the menu, as null does in setCustomMenuItems.
        setCustomMenuItems(items == null ? null : items.toArray(new MenuItem[0]), listener);
    }

    /**
     * The image of the title bar's icon button (the menu's "more" button).
     */
    public void setRightImage(int iconRes) {
        ViewGroup buttons = buttons();
        if (buttons == null) {
            return;
        }
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            // CommonImageView children are skipped, so remote icons from setCustomMenuItems keep
            // their images; every other ImageView, not only the more button, gets iconRes.
            if (child instanceof ImageView && !(child instanceof com.baijiahulian.common.image.CommonImageView)) {
                ((ImageView) child).setImageResource(iconRes);
            }
        }
    }

    public static void hideInputMethod(Activity activity) {
        // The window token comes from the focused view; with nothing focused, the keyboard is left
        // as it is.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the input method is shown for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    public TextView titleView(int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return titleBar != null ? (TextView) titleBar.findViewById(id) : null;
    }

    public ViewGroup buttons() {
        // Null when there is no title bar or no buttons container; every right-side setter then
        // returns without change.
        return titleBar != null ? (ViewGroup) titleBar.findViewById(R.id.tx_layout_title_ll_buttons) : null;
    }

    public TextView textButton(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Horizontal padding only; the height comes from the container.
        int padding = getResources().getDimensionPixelSize(R.dimen.tx_title_button_padding);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(getResources().getColor(R.color.tx_title_button_text));
        view.setOnClickListener(listener);
        return view;
    }

    public ImageView iconButton(int iconRes, View.OnClickListener listener) {
        ImageView view = new ImageView(this);
        view.setImageResource(iconRes);
        // CENTER draws the icon at its own size, without scaling.
        view.setScaleType(ImageView.ScaleType.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.tx_title_button_padding);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(listener);
        return view;
    }
}
