/*
 * Builds and shows a SimpleDialogFragment from a TipDialogParams holder. createDialog picks the
 * constructor by ratio: a positive ratio passes both the max width and the ratio, otherwise only
 * the max width is passed. It then copies the texts, the three actions and the gravity onto the
 * fragment, turns the cancelable and dismissible flags into view visibilities, and calls show
 * before returning the fragment.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class TipDialogFactory {

    /**
     * Mutable holder whose fields stay at 0, null or false unless set. Subtitle, right action,
     * icon and gravity have getters but no setters here, so they are set through a constructor or
     * the public fields.
     */
    public static class TipDialogParams {

        /**
         * Only a value above zero makes createDialog use the ratio constructor; zero or a negative
         * value falls back to width only.
         */
        public double ratio;
        public int maxWidth;


        public String title;
        public String message;
        public String confirmText;
        public String subtitle;
        public SimpleDialogFragment.OnDialogButtonClickListener leftAction;
        public SimpleDialogFragment.OnDialogButtonClickListener rightAction;
        public SimpleDialogFragment.OnDialogButtonClickListener centerAction;

        public int iconRes;
        public int maxLines;

        public int animDuration;
        public int gravity;

        public boolean dismissible;
        public boolean cancelable;


        /**
         * These static accessors read the fields directly, so a null params throws a
         * NullPointerException before the dialog is built.
         */
        public static double ratioOf(TipDialogParams params) {
            return params.ratio;
        }

        public static int maxWidthOf(TipDialogParams params) {
            return params.maxWidth;
        }

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public SimpleDialogFragment.OnDialogButtonClickListener getLeftAction() {
            return leftAction;
        }

        public void setLeftAction(SimpleDialogFragment.OnDialogButtonClickListener leftAction) {
            this.leftAction = leftAction;
        }

        public SimpleDialogFragment.OnDialogButtonClickListener getRightAction() {
            return rightAction;
        }

        public SimpleDialogFragment.OnDialogButtonClickListener getCenterAction() {
            return centerAction;
        }

        public void setCenterAction(SimpleDialogFragment.OnDialogButtonClickListener centerAction) {
            this.centerAction = centerAction;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public int getAnimDuration() {
            return animDuration;
        }

        public void setAnimDuration(int animDuration) {
            this.animDuration = animDuration;
        }

        public int getGravity() {
            return gravity;
        }

        public boolean isDismissible() {
            return dismissible;
        }

        public void setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public TipDialogParams() {
        }

        /**
         * This four-text form leaves icon, max lines and animation duration at 0.
         */
        public TipDialogParams(String title, String message, String confirmText, String subtitle) {
            this(title, message, confirmText, subtitle, 0, 0, 0);
        }

        /**
         * Both flags are set to false explicitly; ratio, maxWidth, gravity and the actions keep
         * their defaults in every constructor.
         */
        public TipDialogParams(String title,
                               String message,
                               String confirmText,
                               String subtitle,
                               int iconRes,
                               int maxLines,
                               int animDuration) {
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.maxLines = maxLines;
            this.animDuration = animDuration;
            this.dismissible = false;
            this.cancelable = false;
        }

    }

    /**
     * Returns the fragment after show() has been called on it, so callers get a dialog that is
     * already displayed.
     */
    public static SimpleDialogFragment createDialog(FragmentActivity activity,
                                                    View container,
                                                    TipDialogParams params) {

        SimpleDialogFragment dialogFragment;
        if (TipDialogParams.ratioOf(params) > 0) {
            dialogFragment = new SimpleDialogFragment(activity, container,
                    TipDialogParams.maxWidthOf(params), TipDialogParams.ratioOf(params));
        } else {
            dialogFragment = new SimpleDialogFragment(activity, container, TipDialogParams.maxWidthOf(params));
        }
        dialogFragment.setTitle(params.getTitle());
        dialogFragment.setMessage(params.getMessage());
        dialogFragment.setSubtitle(params.getSubtitle());
        // A true cancelable flag sets the cancel view to GONE and false sets it to VISIBLE; the
        // dismissible flag maps the same way on the next line.
        dialogFragment.setCancelVisibility(params.isCancelable() ? View.GONE : View.VISIBLE);
        dialogFragment.setDismissVisibility(params.isDismissible() ? View.GONE : View.VISIBLE);
        dialogFragment.setConfirmText(params.getConfirmText());
        dialogFragment.setLeftAction(params.getLeftAction());
        dialogFragment.setRightAction(params.getRightAction());
        dialogFragment.setCenterAction(params.getCenterAction());
        // The gravity is passed as it is, which is 0 when it was never set.
        dialogFragment.setGravity(params.getGravity());
        dialogFragment.show();
        return dialogFragment;

    }

}
