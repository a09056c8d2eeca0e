/*
 * Data-binding base for a search bar layout. The constructor receives the edit field, icon
 * container and back, search and cancel views but keeps none of them, and passes only the
 * component, root and field count to the parent.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SearchBarBinding extends ViewDataBinding {

   public SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText key, FrameLayout layoutIcon, LinearLayout btnBack, LinearLayout btnSearch, TextView tvCancel) {
      super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
   }
}
