/*
 * Collects popup settings through chainable setters and turns them into a PopupMenuOptions the
 * first time show or showAsDropDown runs. Later shows reuse that object after prepare(), so
 * settings changed after the first show are not copied into it. Both show methods do nothing while
 * the text is null or has zero length.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

public class PopupMenu {
    public View anchor;
    public String text;
    public int position;
    public PopupMenuOptions.Callback callback;

    /**
     * Stays null until the first show with non-empty text; it is then built once and kept.
     */
    public PopupMenuOptions popup;
    public DismissListener dismissListener;

    public int offsetX;
    public int offsetY;

    public PopupMenu(@NonNull View anchor, @NonNull String text) {
        this.anchor = anchor;
        this.text = text;
    }

    public final void createPopup() {
        PopupMenuOptions popupMenuOptions = new PopupMenuOptions(anchor);
        popupMenuOptions.setText(text);
        popupMenuOptions.setPosition(position);
        popupMenuOptions.setCallback(callback);
        popupMenuOptions.setOffsetX(offsetX);
        popupMenuOptions.setOffsetY(offsetY);
        // The wrapper reads dismissListener when the popup closes, so a listener set after
        // creation is still called, and a null one is ignored.
        popupMenuOptions.setOnDismissListener(new PopupMenuOptions.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popup = popupMenuOptions;
    }

    public void show() {
        // TextUtils.isEmpty treats null and zero-length text alike, so no popup is built for
        // either.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (popup != null) {
            popup.prepare();
        } else {
            this.createPopup();
        }
        this.popup.show();
    }

    public void showAsDropDown() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (popup != null) {
            popup.prepare();
        } else {
            this.createPopup();
        }
        this.popup.showAsDropDown();
    }

    /**
     * Each setter returns this for chaining and changes only this object's fields.
     */
    public PopupMenu setCallback(PopupMenuOptions.Callback callback) {
        this.callback = callback;
        return this;
    }

    public PopupMenu setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PopupMenu setPosition(int position) {
        this.position = position;
        return this;
    }

    public PopupMenu setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public PopupMenu setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
