/*
 * Abstract binding holder with the lesson-name EditText and a lesson field; bindLesson is left to
 * a subclass, and the masking view passed to the constructor is not stored.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public abstract class TxwlActivityLessonNameBinding extends ViewDataBinding {
  /**
   * Public and not final, and nothing in this class assigns it, so it stays null until other code
   * does.
   */
  public TXWLLessonModel lesson;
  @NonNull public final EditText lessonNameInput;

  public TxwlActivityLessonNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText lessonNameInput, View masking) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.lessonNameInput = lessonNameInput;
  }

  public abstract void bindLesson(@Nullable TXWLLessonModel lesson);

}
