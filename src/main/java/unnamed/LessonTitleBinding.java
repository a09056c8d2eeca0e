/*
 * Data binding that copies the bound lesson's name into an EditText. bindLesson stores the lesson
 * and sets one dirty bit, and invalidateAll sets another. executeBindings later reads and clears
 * those bits under the object lock, and it writes the text only when either bit was set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * DataBinder: 标题
 */
public class LessonTitleBinding extends TxwlActivityLessonNameBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the title view in slot 2 of the array that mapBindings fills; the constructor casts
        // slot 0 to the root LinearLayout and slot 1 to the EditText.
        sViewsWithIds.put(R.id.tx_layout_title, 2);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;
    // dirty flag
    public long dirtyFlags = -1;

    public LessonTitleBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    public LessonTitleBinding(DataBindingComponent component, View root, Object[] raw) {
        super(component, root, 0, (EditText) raw[1], (View) raw[2]);
        this.lessonNameInput.setTag(null);
        this.rootLayout = (LinearLayout) raw[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a bindLesson that arrives
            // during binding sets a fresh bit instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = null;
        // A null lesson leaves name null, and the field is then set with null text.
        if ((dirtyFlags & 0x3L) != 0 && lesson != null)
            name = lesson.name;
        if ((dirtyFlags & 0x3L) != 0)
            TextBinder.setText(this.lessonNameInput, name);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    // invalidate
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // setter
    @Override
    public void bindLesson(@Nullable TXWLLessonModel lesson) {
        this.lesson = lesson;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lesson);
        super.requestRebind();
    }

    // handle property changed
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
