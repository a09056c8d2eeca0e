/*
 * The creator sets the fields before show. onCreateView then builds a vertical layout with a title
 * TextView above contentView, and onStart sizes the window to full width and the stored height.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog that shows a caller's view under an optional title header (made by CustomDialogHelper).
 */
public class CustomDialogFragment extends DialogFragment {

    public View contentView;
    public String title;
    /**
     * Defaults to WRAP_CONTENT; a pixel height or MATCH_PARENT takes effect in onStart.
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean outsideCancelable;
    public int headerVisibility = View.VISIBLE;
    public TextView headerView;

    /**
     * Works before or after the view exists: onCreateView uses the stored value, and an existing
     * header is updated at once.
     */
    public void setHeaderVisibility(int visibility) {
        headerVisibility = visibility;
        if (headerView != null) {
            headerView.setVisibility(visibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(getActivity());
        headerView.setText(title);
        headerView.setVisibility(headerVisibility);
        root.addView(headerView);
        if (contentView != null) {
            // A view can have only one parent, so it is first removed from any earlier one;
            // otherwise addView would throw.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            root.addView(contentView);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
