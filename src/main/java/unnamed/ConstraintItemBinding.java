package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ConstraintItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView imageLeft;
  @NonNull
  public final ImageView imageRight;
  @NonNull
  public final TextView textTitle;
  @NonNull
  public final TextView textSubtitle;
  @NonNull
  public final TextView textValue;
  @NonNull
  public final TextView textNote;
  @NonNull
  public final TextView textExtra;

  /**
   * textNumber is accepted but not stored, so this binding exposes no field for it.
   */
  public ConstraintItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView imageLeft,
      ImageView imageRight, TextView textTitle, TextView textNumber, TextView textSubtitle,
      TextView textValue, TextView textNote, TextView textExtra) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textValue = textValue;
    this.textNote = textNote;
    this.textExtra = textExtra;
  }

}
