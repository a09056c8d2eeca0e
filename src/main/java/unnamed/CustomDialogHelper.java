/*
 * showCustomDialog copies a Builder's settings onto a new CustomDialogFragment and shows it at
 * once under a fixed tag. It returns the fragment so the caller can dismiss it or change its
 * header.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Shows a view in a CustomDialogFragment set up from a Builder.
 */
public class CustomDialogHelper {

    public static class Builder {
        public boolean cancelable = true;
        public boolean outsideCancelable = true;
        /**
         * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, the same as the fragment's default.
         */
        public int height = -2;
        /**
         * Has no setter, so it is assigned directly; if left null, the header shows no text.
         */
        public String title;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }
    }

    public static CustomDialogFragment showCustomDialog(FragmentActivity activity, View view, Builder builder) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.contentView = view;
        dialog.title = builder.title;
        dialog.height = builder.height;
        dialog.outsideCancelable = builder.outsideCancelable;
        dialog.setCancelable(builder.cancelable);
        dialog.show(activity.getSupportFragmentManager(), "CustomDialogFragment");
        return dialog;
    }
}
