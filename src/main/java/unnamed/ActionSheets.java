package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Builds and shows an ActionSheetDialog around a content view.
 */
public class ActionSheets {

    public static ActionSheetDialog create(Context context, View content, Builder builder) {
        ActionSheetDialog dialog = new ActionSheetDialog(context, content, builder);
        dialog.show();
        return dialog;
    }

    public static class Builder {
        public boolean cancelable = true;
        /**
         * How much the screen behind the sheet is dimmed, 0 to 1.
         */
        public double heightRatio = 0.5;
        public String title;
        public String leftText;
        public String rightText;
        public ActionSheetDialog.OnActionListener leftListener;
        public ActionSheetDialog.OnActionListener rightListener;

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setHeightRatio(double heightRatio) {
            this.heightRatio = heightRatio;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public void setLeftListener(ActionSheetDialog.OnActionListener leftListener) {
            this.leftListener = leftListener;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public void setRightListener(ActionSheetDialog.OnActionListener rightListener) {
            this.rightListener = rightListener;
        }
    }
}
