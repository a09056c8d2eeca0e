/*
 * Base binding of the lead add/edit screen, built by TxcActivityLeadAddEditBindingImpl from eleven
 * resolved slots, which keeps only the custom fields layout as a public final field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

/**
 * Data-binding base class of the lead add/edit form (txc_activity_lead_add_edit); only
 * fieldsLayout is stored as a field, and the other view arguments are not kept here.
 */
public abstract class TxcActivityLeadAddEditBinding extends ViewDataBinding {
  @NonNull
  public final TXCustomFieldsLayout fieldsLayout;
  /**
   * customFieldsLayout, the third view argument, is the only one assigned. ivAge, ivBirth,
   * layoutAge, layoutNext, profileScroll, separatorLead, tvNext, tvSex and viewPrivateHeader are
   * not referenced after this call.
   */
  public TxcActivityLeadAddEditBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAge,
      ImageView ivBirth, TXCustomFieldsLayout customFieldsLayout, LinearLayout layoutAge,
      RelativeLayout layoutNext, ScrollView profileScroll, View separatorLead, TextView tvNext,
      TextView tvSex, LinearLayout viewPrivateHeader) {
    // The component is cast from Object, so a non-null value of another type throws
    // ClassCastException before fieldsLayout is set.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.fieldsLayout = customFieldsLayout;
  }
}
