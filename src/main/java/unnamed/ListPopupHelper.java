/*
 * Shows a modal list popup of strings at an anchor view, one third of the screen width wide, and
 * forwards item clicks to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

public class ListPopupHelper {

    public static void showListPopup(final Context context, View anchorView, List<String> list, boolean VOffset, @Nullable final AdapterView.OnItemClickListener onItemClickListener) {
        final ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener, clicks do nothing and the popup stays open; otherwise the
                // popup is dismissed after the listener returns.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                    popupWindow.dismiss();
                }
            }
        });
        if (list == null) throw new IllegalArgumentException("please fill ListView Data");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        int w = outSize.x;
        popupWindow.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, list));
        // Width is a third of the display width, so 1080 px gives 360. With VOffset the popup is
        // shifted right by half the display, 540, and up by half the anchor's height.
        popupWindow.setWidth(w / 3);
        popupWindow.setAnimationStyle(-1);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setModal(true);
        if (VOffset) {
            popupWindow.setHorizontalOffset(w / 2);
            popupWindow.setVerticalOffset(-anchorView.getHeight() / 2);
        }
        popupWindow.show();
    }
}
