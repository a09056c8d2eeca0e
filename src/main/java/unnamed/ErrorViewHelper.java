/*
 * Fills an error placeholder view with an image and message chosen from the error code, then makes
 * the whole view clickable with the given listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;

public class ErrorViewHelper {

    public static void showError(Context context, View view, ErrorInfo error, View.OnClickListener onClickListener) {
        // If the error or the view is null, nothing is changed and no listener is set.
        if (error == null) {
            return;
        }
        if (view == null) {
            return;
        }

        final ImageView errorImageIv = (ImageView) view.findViewById(R.id.layout_listview_error_iv);
        final TextView errorNoteTv = (TextView) view.findViewById(R.id.layout_listview_error_note_tv);
        // Only this one code gets the no-network image and text. Every other code gets the generic
        // failure pair.
        if (error.code == 1012020010L) {
            errorImageIv.setImageResource(R.drawable.tx_ic_no_network_u2);
            errorNoteTv.setText(R.string.tx_load_error_no_network);

        } else {
            errorImageIv.setImageResource(R.drawable.tx_ic_error_u2);
            errorNoteTv.setText(R.string.tx_load_error_fail);
        }

        view.setOnClickListener(onClickListener);
    }
}
