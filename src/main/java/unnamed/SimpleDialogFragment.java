/*
 * Builds a tip dialog in code rather than from XML. The constructor lays out, top to bottom, an
 * icon, a title, a subtitle, optional content and a row of three equal-width buttons. The setters
 * then fill or hide these parts. Each button click goes through onButtonClick, which either calls
 * the stored action or dismisses. onCreateView hands back the prebuilt root. onStart sizes the
 * window to 80% of the screen width, limited by maxWidth, and can give it a minimum height and a
 * gravity.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;

/**
 * The app's tip dialog: an optional icon, a title and subtitle, a caller's content view, and a
 * row of buttons: left (cancel, its text is the message), center (confirm) and right (close).
 * TipDialogFactory fills it from TipDialogParams. A button without an action dismisses the
 * dialog.
 */
public class SimpleDialogFragment extends DialogFragment {

    public interface OnDialogButtonClickListener {
        void onClick(SimpleDialogFragment dialogFragment);
    }

    /**
     * Used for dp conversion, screen size, colours and the fragment manager in show(). Only the
     * constructors that build the views set it.
     */
    public FragmentActivity activity;
    public LinearLayout rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView leftButton;
    public TextView centerButton;
    public TextView rightButton;
    public int maxWidth;
    public double ratio;
    public int gravity;
    /**
     * Holds the colour resource last passed to setAnimDuration, not a duration.
     */
    public int animDuration;

    /**
     * Read at click time, so an action set after construction still takes effect. A null action
     * makes that button dismiss the dialog.
     */
    public OnDialogButtonClickListener leftAction;
    public OnDialogButtonClickListener centerAction;
    public OnDialogButtonClickListener rightAction;

    /**
     * Leaves rootView null. If the fragment is created this way, onCreateView dismisses it at
     * once.
     */
    public SimpleDialogFragment() {
    }

    public SimpleDialogFragment(FragmentActivity activity, View content, int maxWidth) {
        this(activity, content, maxWidth, 0);
    }

    /**
     * maxWidth caps the dialog's width in pixels (0: no cap); a positive ratio gives the dialog at
     * least that share of the screen height.
     */
    public SimpleDialogFragment(FragmentActivity activity, View content, int maxWidth, double ratio) {
        this.activity = activity;
        this.maxWidth = maxWidth;
        this.ratio = ratio;
        // Padding of 16 dp around the dialog body and above the content and the button row.
        int padding = DisplayUtils.dip2px(activity, 16);

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(activity);
        // Stays hidden until setIconRes gets a non-zero resource.
        iconView.setVisibility(View.GONE);
        rootView.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        rootView.addView(titleView);
        subtitleView = new TextView(activity);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setVisibility(View.GONE);
        rootView.addView(subtitleView);

        if (content != null) {
            // A view can have only one parent, so content still attached elsewhere is detached
            // before being added.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = padding;
            rootView.addView(content, lp);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = padding;
        rootView.addView(buttons, buttonsLp);
        leftButton = addButton(buttons);
        centerButton = addButton(buttons);
        rightButton = addButton(buttons);
        // The right button always shows "×". setDismissVisibility controls whether it appears.
        rightButton.setText("×");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(leftAction);
            }
        });
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(centerAction);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(rightAction);
            }
        });
    }

    /**
     * Width 0 with weight 1 makes visible buttons share the row equally. Buttons set to GONE give
     * their share to the others.
     */
    public final TextView addButton(LinearLayout row) {
        TextView button = new TextView(row.getContext());
        button.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dip2px(row.getContext(), 10);
        button.setPadding(padding, padding, padding, padding);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * When an action is given it runs instead of the dismissal. The dialog then stays open unless
     * the action closes it.
     */
    public final void onButtonClick(OnDialogButtonClickListener action) {
        if (action != null) {
            action.onClick(this);
        } else {
            dismissDialog();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // An empty or null title hides the view, so the body starts with the subtitle or the
        // content.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    /**
     * The message is the text of the left (cancel) button.
     */
    public void setMessage(String message) {
        leftButton.setText(message);
    }

    public void setConfirmText(String confirmText) {
        centerButton.setText(confirmText);
        // An empty confirm text hides the confirm button, leaving the row to the other buttons.
        centerButton.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
    }

    public void setCancelVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setDismissVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setIconRes(int iconRes) {
        // A zero resource leaves the icon as it was; it does not hide an icon already shown.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The colour resource of the confirm button's text (0 keeps the default).
     */
    public void setMaxLines(int colorRes) {
        if (colorRes != 0) {
            centerButton.setTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * The colour resource of the button row's background (0 keeps the default).
     */
    public void setAnimDuration(int colorRes) {
        animDuration = colorRes;
        if (colorRes != 0) {
            ((View) leftButton.getParent()).setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public void setLeftAction(OnDialogButtonClickListener action) {
        leftAction = action;
    }

    public void setRightAction(OnDialogButtonClickListener action) {
        rightAction = action;
    }

    public void setCenterAction(OnDialogButtonClickListener action) {
        centerAction = action;
    }

    /**
     * Where the dialog sits on the screen (0 keeps the centre).
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        // Every instance uses the same tag, the class's simple name.
        show(activity.getSupportFragmentManager(), SimpleDialogFragment.class.getSimpleName());
    }

    public void dismissDialog() {
        // Dismisses without the exception a normal dismiss throws after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title so only rootView is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hit when the fragment was built without views, for example by the no-argument
        // constructor.
        if (rootView == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The same rootView is returned each time the view is recreated, so it is first taken off
        // its old parent.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null || rootView == null) {
            return;
        }
        // On a 1080 px wide screen this is 864 px. With maxWidth 720 it becomes 720, and with
        // maxWidth 0 it stays 864.
        int width = (int) (DisplayUtils.getScreenWidthPixels(activity) * 0.8);
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
        }
        if (ratio > 0) {
            // A ratio of 0.5 on a 1920 px tall screen sets a minimum height of 960 px. Content can
            // still grow the dialog past that.
            rootView.setMinimumHeight((int) (DisplayUtils.getScreenHeightPixels(activity) * ratio));
        }
        // Applied in onStart, after the dialog window exists. The height follows the content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity != 0) {
            window.setGravity(gravity);
        }
    }
}
