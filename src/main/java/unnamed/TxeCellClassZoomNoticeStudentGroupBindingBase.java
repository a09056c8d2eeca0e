/*
 * An abstract base that forwards component, root and local field count to ViewDataBinding and
 * keeps the ImageButton and TextView it is given as public final fields. The DataBindingComponent
 * cast throws ClassCastException for any other non-null object.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Binding holding the back button and title of a toolbar layout.
 */
public abstract class TxeCellClassZoomNoticeStudentGroupBindingBase extends ViewDataBinding {

   @NonNull public final ImageButton backButton;

   @NonNull public final TextView titleText;

  public TxeCellClassZoomNoticeStudentGroupBindingBase(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, TextView titleText) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
  }
}
