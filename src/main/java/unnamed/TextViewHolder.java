/*
 * Holds a list row whose item view is itself a TextView, cast once here.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class TextViewHolder extends ItemViewHolder {
    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView;
    }


}
