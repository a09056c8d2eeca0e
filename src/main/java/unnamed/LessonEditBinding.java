/*
 * Base data-binding class for a lesson editing layout. It exposes the input EditText and a
 * lessonModel variable that subclasses assign through setLessonModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public abstract class LessonEditBinding extends ViewDataBinding
{
    @NonNull public final EditText inputView;
    public  TXWLLessonModel     lessonModel;

    public LessonEditBinding(
            Object bindingComponent, View root, int localFieldCount,
            EditText inputView, View line
    )
    {
        // bindingComponent is cast to DataBindingComponent, so any other type fails with
        // ClassCastException. The line view argument is accepted but not kept.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.inputView = inputView;
    }

    public abstract void setLessonModel(@Nullable TXWLLessonModel lessonModel);
}
