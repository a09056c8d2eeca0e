/*
 * An abstract data-binding class for the lesson password input layout. It exposes the password
 * field and two buttons, and it holds a lesson variable whose setter is left to subclasses. The
 * static helpers inflate the layout through DataBindingUtil.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public abstract class LessonPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText passwordEdit;
  @NonNull
  public final TextView cancelButton;
  @NonNull
  public final TextView confirmButton;
  /**
   * Backing field for the lesson variable; setLesson is abstract, so whether a subclass updates
   * this field depends on that subclass.
   */
  public TXWLLessonModel lesson;

  public LessonPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText passwordEdit, TextView cancelButton, TextView confirmButton) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.passwordEdit = passwordEdit;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  public abstract void setLesson(@Nullable TXWLLessonModel lesson);

  @NonNull
  public static LessonPasswordBinding inflatePasswordView(@NonNull LayoutInflater inflater) {
    // Uses the default binding component.
    return inflatePasswordViewWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LessonPasswordBinding inflatePasswordViewWith(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned
    // binding's root to a view itself.
    return DataBindingUtil.inflate(inflater, R.layout.txwl_layout_lesson_input_password, null, false, (DataBindingComponent) bindingComponent);
  }

}
