/*
 * Binds one lesson to a list-row layout. setLessonModel or setVariable stores the model and sets a
 * dirty bit, and executeBindings later copies and clears those bits under the object lock. It then
 * reads the model's fields, formats the teacher, student-count and time strings from resources,
 * and pushes them, the logo and the hidden-mark visibility into the views. Any bit inside the mask
 * 0x3 refreshes every bound view at once.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class LessonItemBinding extends BaseLessonItemBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_live_mark, 7);
        sViewsWithIds.put(R.id.tv_operate, 8);
        sViewsWithIds.put(R.id.tv_introduce, 9);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    public LessonItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds a 10-slot array, and the other constructor casts each slot to its
        // view type; slot 0 is the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, so onFieldChange has nothing to watch. The slots go to
        // the superclass in parameter order 2, 1, 9, 7, 3, 6, 8, 4, 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TXRoundImageView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Each view is now held in a field, so its tag is reset to null; setRootTag then marks the
        // root with this binding.
        this.hiddenIcon.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.studentCountText.setTag(null);
        this.teacherText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first binding pass fills the views even before any model is set.
        invalidateAll();
    }
    
    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full invalidate. Every read and write
     * happens under this object's lock.
     */
    public long mDirtyFlags = -1L;

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirtyFlags != 0L;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and zeroing the bits in one locked step means a model set during this pass
            // leaves its own bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int moHideformatBooleanTrueViewGoneI = 0;
        String txwlTimeOrString = null;
        String txwlTeacherOrString = null;
        String txwlStudentCountFormatJavalangObjecto = null;
        java.lang.String modelName = null;
        java.lang.String modelLogoUrl = null;
        DateFormatter modelStartTime = null;
        java.lang.String modelTeacherName = null;
        int modelStudentCount = 0;
        boolean modelIsHide = false;
        java.lang.String modelStartTimeFormat = null;
        // The model is read once into a local, so the whole pass uses one reference even if
        // setLessonModel runs meanwhile.
        TXWLLessonModel lessonModel = this.lessonModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay in place: null strings, a count of 0 and not
                // hidden. The mark then gets visibility 4, and the strings are formatted from
                // those defaults.
                if (lessonModel != null) {
                    // read lessonModel.logoUrl
                    modelLogoUrl = lessonModel.logoUrl;
                    // read lessonModel.startTime
                    modelStartTime = lessonModel.startTime;
                    // read lessonModel.teacherName
                    modelTeacherName = lessonModel.teacherName;
                    // read lessonModel.studentCount
                    modelStudentCount = lessonModel.studentCount;
                    // read lessonModel.isHide()
                    modelIsHide = lessonModel.isHide();
                    // read lessonModel.name
                    modelName = lessonModel.name;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsHide) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read lessonModel.startTime.format()
                if (modelStartTime != null) {
                    modelStartTimeFormat = modelStartTime.format();
                }


                // Each resource string receives the value as its format argument; a teacherName of
                // "Li", for example, is substituted into txwl_teacher_x.
                txwlTeacherOrString = teacherText.getResources().getString(R.string.txwl_teacher_x, modelTeacherName);


                txwlStudentCountFormatJavalangObjecto = studentCountText.getResources().getString(R.string.txwl_student_count_format,modelStudentCount);


                // the mark is visible for hidden lessons, invisible otherwise
                moHideformatBooleanTrueViewGoneI = (modelIsHide) ? (0) : (4);


                txwlTimeOrString = timeText.getResources().getString(R.string.txwl_time_x, modelStartTimeFormat);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The values computed above are applied only when one of the two tracked bits was set.
            this.hiddenIcon.setVisibility(moHideformatBooleanTrueViewGoneI);
            ImageLoadHelper.displayImageDefault(this.logoImage, modelLogoUrl);
            TextBinder.setText(this.nameText, modelName);
            TextBinder.setText(this.studentCountText, txwlStudentCountFormatJavalangObjecto);
            TextBinder.setText(this.teacherText, txwlTeacherOrString);
            TextBinder.setText(this.timeText, txwlTimeOrString);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 bit is dropped; 0x2 lies inside the 0x3
            // mask, so the refresh still covers every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public void setLessonModel(@Nullable TXWLLessonModel lessonModel) {
        this.lessonModel = lessonModel;
        synchronized(this) {
            // ORing keeps any pending invalidate bit alongside the model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lessonModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the lessonModel id is accepted; false tells the caller the variable is not handled.
        // A value of another type throws ClassCastException in the cast.
        if (BR.lessonModel == variableId) {
            setLessonModel((TXWLLessonModel) variable);
            return true;
        }
        return false;
    }
}
