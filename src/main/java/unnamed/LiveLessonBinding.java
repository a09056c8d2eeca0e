/*
 * Data binding that connects a lesson-creation layout to a TXWLLessonModel. The constructor maps
 * layout views into a 34-slot array and passes them to LessonCreateBinding in a fixed order.
 * setLessonModel marks the model dirty and requests a rebind. executeBindings later reads the
 * model once, derives text, visibility and the logo URL, and writes them into the views. Reads and
 * writes of mDirtyFlags inside the methods all happen under synchronized(this).
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class LiveLessonBinding extends LessonCreateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tx_layout_title, 11);
        sViewsWithIds.put(R.id.tv_tip, 12);
        sViewsWithIds.put(R.id.rl_bottom, 13);
        sViewsWithIds.put(R.id.tv_publish, 14);
        sViewsWithIds.put(R.id.sv, 15);
        sViewsWithIds.put(R.id.rl_add_logo, 16);
        sViewsWithIds.put(R.id.rl_name, 17);
        sViewsWithIds.put(R.id.tv_1, 18);
        sViewsWithIds.put(R.id.iv_1, 19);
        sViewsWithIds.put(R.id.rl_desc, 20);
        sViewsWithIds.put(R.id.tv_2, 21);
        sViewsWithIds.put(R.id.iv_2, 22);
        sViewsWithIds.put(R.id.rl_category, 23);
        sViewsWithIds.put(R.id.tv_6, 24);
        sViewsWithIds.put(R.id.iv_6, 25);
        sViewsWithIds.put(R.id.rl_start_time, 26);
        sViewsWithIds.put(R.id.tv_3, 27);
        sViewsWithIds.put(R.id.iv_3, 28);
        sViewsWithIds.put(R.id.rl_type, 29);
        sViewsWithIds.put(R.id.tv_4, 30);
        sViewsWithIds.put(R.id.iv_4, 31);
        sViewsWithIds.put(R.id.tv_5, 32);
        sViewsWithIds.put(R.id.iv_5, 33);
    }
    /**
     * Bit 0x1 means lessonModel changed and bit 0x2 means invalidateAll; starting at -1 leaves
     * everything dirty until the first bind.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView logoHintView;

    public LiveLessonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the size of the binding array, slots 0 to 33.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    public LiveLessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, and each index must
        // match the slot its view was mapped to.
        super(bindingComponent, root, 0
                , (ImageView) bindings[19]
                , (ImageView) bindings[22]
                , (ImageView) bindings[28]
                , (ImageView) bindings[31]
                , (ImageView) bindings[33]
                , (ImageView) bindings[25]
                , (CommonImageView) bindings[1]
                , (RelativeLayout) bindings[16]
                , (FrameLayout) bindings[13]
                , (RelativeLayout) bindings[23]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[29]
                , (NestedScrollView) bindings[15]
                , (TextView) bindings[18]
                , (TextView) bindings[21]
                , (TextView) bindings[27]
                , (TextView) bindings[30]
                , (TextView) bindings[32]
                , (TextView) bindings[24]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (View) bindings[11]
        );
        // Clears the layout tags these bound views carried for mapping.
        this.logoImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoHintView = (TextView) bindings[2];
        this.logoHintView.setTag(null);
        this.passwordRow.setTag(null);
        this.categoryText.setTag(null);
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
        this.passwordText.setTag(null);
        this.startTimeText.setTag(null);
        this.liveTypeText.setTag(null);
        this.liveTypeTipText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind as soon as the binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, replacing any pending flags with 0x2, which is still
                // enough to trigger a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending while any flag is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLessonModel(@Nullable TXWLLessonModel LessonModel) {
        // The field is set before the flag, so the rebind that follows reads the new model.
        this.lessonModel = LessonModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lessonModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes made after this point set new
            // flags and lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TXWLCategoryModel lessonModelCategory = null;
        String lessonModelLogoUrl = null;
        String lessonModelDescription = null;
        String lessonModelName = null;
        String liveTypeString = null;
        String liveTypeTipString = null;
        String lessonModelPassword = null;
        DateFormatter lessonModelStartTime = null;
        int passwordVisibility = 0;
        int logoHintVisibility = 0;
        String lessonModelCategoryCategoryName = null;
        String lessonModelStartTimeText = null;
        TXWLLessonModel LessonModel = lessonModel;
        boolean lessonModelLogoUrlIsEmpty = false;
        boolean lessonModelPublicVisibility = false;

        // Mask 0x3 covers both a model change and invalidateAll, and either one recomputes every
        // view value.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every local keeps its default. Public is false, so the
                // password row shows (0) and the encrypted-live strings are used; the logo URL is
                // empty, so the hint shows.
                if (LessonModel != null) {
                    // read LessonModel.category
                    lessonModelCategory = LessonModel.category;
                    // read LessonModel.logoUrl
                    lessonModelLogoUrl = LessonModel.logoUrl;
                    // read LessonModel.description
                    lessonModelDescription = LessonModel.description;
                    // read LessonModel.name
                    lessonModelName = LessonModel.name;
                    // read LessonModel.password
                    lessonModelPassword = LessonModel.password;
                    // read LessonModel.startTime
                    lessonModelStartTime = LessonModel.startTime;
                    // read LessonModel.isPublicLive()
                    lessonModelPublicVisibility = LessonModel.isPublicLive();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(lessonModelPublicVisibility) {
                        dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                }
            }

                // read LessonModel.category.categoryName
                lessonModelCategoryCategoryName = ((lessonModelCategory) != (null)) ? (lessonModelCategory.categoryName) : (null);

            // read TextUtils.isEmpty(LessonModel.logoUrl)
            lessonModelLogoUrlIsEmpty = TextUtils.isEmpty(lessonModelLogoUrl);
            if((dirtyFlags & 0x3L) != 0) {
                if(lessonModelLogoUrlIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(lessonModelPublicVisibility) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read LessonModel.startTime.formatDateTime()
                lessonModelStartTimeText = ((lessonModelStartTime) != (null)) ? (lessonModelStartTime.formatDateTime()) : (null);
            // read LessonModel.isPublicLive() ? txwl_lesson_public_live : txwl_lesson_encryption_live
            liveTypeString = ((lessonModelPublicVisibility) ? (liveTypeText.getResources().getString(R.string.txwl_lesson_public_live)) : (liveTypeText.getResources().getString(R.string.txwl_lesson_encryption_live)));
            // read LessonModel.isPublicLive() ? View.GONE : View.VISIBLE
            passwordVisibility = ((lessonModelPublicVisibility) ? (8) : (0));
            // read LessonModel.isPublicLive() ? txwl_lesson_public_live_tip : txwl_lesson_encryption_live_tip
            liveTypeTipString = liveTypeTipText.getResources().getString((lessonModelPublicVisibility) ? (R.string.txwl_lesson_public_live_tip) : (R.string.txwl_lesson_encryption_live_tip));
            // read TextUtils.isEmpty(LessonModel.logoUrl) ? View.VISIBLE : View.GONE
            logoHintVisibility = ((lessonModelLogoUrlIsEmpty) ? (0) : (8));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // View writes happen outside the lock and only when bit 0x1 or 0x2 was set.
            ImageLoadHelper.displayImageDefault(this.logoImage, lessonModelLogoUrl);
            this.logoHintView.setVisibility(logoHintVisibility);
            this.passwordRow.setVisibility(passwordVisibility);
            TextBinder.setTextIfChanged(this.categoryText, lessonModelCategoryCategoryName);
            TextBinder.setTextIfChanged(this.descriptionText, lessonModelDescription);
            TextBinder.setTextIfChanged(this.nameText, lessonModelName);
            TextBinder.setTextIfChanged(this.passwordText, lessonModelPassword);
            TextBinder.setTextIfChanged(this.startTimeText, lessonModelStartTimeText);
            TextBinder.setTextIfChanged(this.liveTypeText, liveTypeString);
            TextBinder.setTextIfChanged(this.liveTypeTipText, liveTypeTipString);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the lessonModel variable is accepted. A value of another type fails the cast with
        // ClassCastException, and other ids return false.
        if (BR.lessonModel == variableId) {
            setLessonModel((TXWLLessonModel) variable);
            return true;
        }
        return false;
    }
}
