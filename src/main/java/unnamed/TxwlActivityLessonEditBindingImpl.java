/*
 * Binds a TXWLLessonModel to the lesson edit layout. The two-argument constructor lets mapBindings
 * collect the layout's views into an object array, and the array constructor hands those slots to
 * the base class and then calls invalidateAll. setLesson stores the lesson and ORs in bit 1, and
 * invalidateAll sets bit 2; both end in requestRebind. executeBindings takes and clears
 * mDirtyFlags under synchronized(this), derives the logo URL, texts, type label, hint and time-row
 * visibility from the lesson, and writes them to the views. mDirtyFlags is the state these methods
 * share, always accessed under the object lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class TxwlActivityLessonEditBindingImpl extends TxwlActivityLessonEditBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The LinearLayout from slot 0, which is the inflated root; it is kept so that its tag can be
     * cleared.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts as all bits set; invalidateAll in the constructor then sets it to 2.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings fills the array from the root and the id map; the array constructor then unpacks
     * it by index.
     */
    public TxwlActivityLessonEditBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 31 is the number of view slots in objs, indexes 0 to 30.
        this(component, root, ViewDataBinding.mapBindings(component, root, 31, includes, sViewsWithIds));
    }

    /**
     * Slots 1 to 9 have no entry in sViewsWithIds; they are the bound views whose tags are cleared
     * below, for example objs[1] is avatarImage, objs[4] titleText and objs[7] layoutTime. The id
     * map supplies slots 10 to 30, which are mostly the ImageViews and TextViews the base
     * constructor drops.
     */
    public TxwlActivityLessonEditBindingImpl(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, 0, (ImageView) objs[13], (ImageView) objs[16], (ImageView) objs[19],
                (ImageView) objs[25], (ImageView) objs[28], (ImageView) objs[30],
                (ImageView) objs[22], (TXRoundImageView) objs[1], (RelativeLayout) objs[20],
                (RelativeLayout) objs[17], (RelativeLayout) objs[11], (RelativeLayout) objs[14],
                (RelativeLayout) objs[7], (RelativeLayout) objs[23], (RelativeLayout) objs[26],
                (TextView) objs[12], (TextView) objs[15], (TextView) objs[18],
                (TextView) objs[24], (TextView) objs[27], (TextView) objs[29],
                (TextView) objs[21], (TextView) objs[4], (TextView) objs[3],
                (TextView) objs[2], (TextView) objs[8], (TextView) objs[5],
                (TextView) objs[6], (TextView) objs[9], (View) objs[10]);

        // Clears the tags on the ten bound views in slots 0 to 9, after super has stored them in
        // the fields.
        this.avatarImage.setTag(null);
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        this.layoutTime.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.remarkText.setTag(null);
        setRootTag(root);
        // Runs after the fields and root tag are set, so the first pass can bind even if setLesson
        // is never called, and it then shows the null-lesson defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; bit 1 marks that the lesson changed. Both fall within the
            // 3L mask used in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; after the constructor the value is 2, so this is true
            // until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so changes made during binding schedule
            // a new pass.
            mDirtyFlags = 0;
        }
        // lessonModel is read after the flags are cleared; a setLesson that runs later sets bit 1
        // again and asks for another pass.
        TXWLLessonModel lesson = lessonModel;
        boolean isPublic = false;
        String categoryName = null;
        TXWLCategoryModel category = null;
        String logoUrl = null;
        String description = null;
        String name = null;
        String password = null;
        DateFormatter startTime = null;
        String startTimeString = null;
        int timeLayoutVisibility = 0;
        long categoryId = 0;
        String typeText = null;
        int hintResId = 0;
        boolean categoryNameDefault = false;
        String hintRes = null;
        // There is only one variable, so either bit 1 or bit 2 recomputes every value; with
        // neither bit set every local keeps its default.
        if ((dirtyFlags & 3L) != 0) {
            if (lesson != null) {
                category = lesson.category;
                logoUrl = lesson.logoUrl;
                description = lesson.description;
                name = lesson.name;
                password = lesson.password;
                startTime = lesson.startTime;
                // A null lesson leaves every value at its default, so it is shown as not public
                // with default category text.
                isPublic = lesson.isPublicLive();
            }
            // The branch bits are ORed only into the local dirtyFlags, so they never reach
            // mDirtyFlags or hasPendingBindings.
            if ((dirtyFlags & 3L) != 0) {
                if (isPublic) {
                    // Bits 4 through 512 record which branch was chosen; only bit 64 is read
                    // later.
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                }
                if (isPublic) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }

            if (category != null) {
                categoryId = category.categoryId;
            }
            // startTimeString stays null when the lesson or its start time is null, and that null
            // is passed to statusText.
            if (startTime != null) {
                startTimeString = startTime.toDateTimeString();
            }

            // countText and remarkText are used only to get Resources; both strings are looked up
            // again on every pass.
            typeText = countText.getResources().getString(isPublic
                    ? R.string.txwl_lesson_public_live
                    : R.string.txwl_lesson_encryption_live);
            // The time row is hidden for public lessons.
            timeLayoutVisibility = isPublic ? View.GONE : View.VISIBLE;
            hintResId = isPublic ? R.string.txwl_lesson_public_live_tip : R.string.txwl_lesson_encryption_live_tip;
            hintRes = remarkText.getResources().getString(hintResId);
            // A category id of 0, including a missing category, selects the default category text.
            categoryNameDefault = categoryId == 0;
            if ((dirtyFlags & 3L) != 0) {
                if (categoryNameDefault) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
        }

        // Bit 64 is set only when a real category id is present, so its name is used only then.
        if ((dirtyFlags & 64) != 0 && category != null) {
            categoryName = category.categoryName;
        }

        // Example: a null lesson gives categoryId 0, so bit 128 is set and titleText shows
        // txwl_lesson_category_default; a lesson whose category id is 5 sets bit 64 instead and
        // shows category.categoryName.
        if ((dirtyFlags & 3L) != 0) {
            if (categoryNameDefault) {
                categoryName = titleText.getResources().getString(R.string.txwl_lesson_category_default);
            }
        } else {
            // When neither bit 1 nor bit 2 is set, the block below is skipped, so this null is
            // never written to a view.
            categoryName = null;
        }

        if ((dirtyFlags & 3L) != 0) {

            // Views are written only when bit 1 or 2 is set; otherwise the previous content stays.
            ImageLoadHelper.displayImageDefault(this.avatarImage, logoUrl);
            this.layoutTime.setVisibility(timeLayoutVisibility);
            TextBinder.setText(this.titleText, categoryName);
            TextBinder.setText(this.subtitleText, description);
            TextBinder.setText(this.priceText, name);
            // timeText is filled from lesson.password, while the formatted start time goes to
            // statusText.
            TextBinder.setText(this.timeText, password);
            TextBinder.setText(this.statusText, startTimeString);
            TextBinder.setText(this.countText, typeText);
            TextBinder.setText(this.remarkText, hintRes);
        }
    }

    @Override
    public void setLesson(@Nullable TXWLLessonModel lesson) {
        // The field is assigned before the lock is taken, and executeBindings reads it only after
        // it clears the flags.
        this.lessonModel = lesson;
        synchronized (this) {
            // Marks lesson-dependent values dirty before the rebind request.
            mDirtyFlags = mDirtyFlags | 1L;
        }
        // Listeners are told about IntConstants.LESSON, while setVariable matches the id
        // BR.lesson.
        notifyPropertyChanged(IntConstants.LESSON);
        // Schedules executeBindings rather than running it, so several setLesson calls before the
        // pass are folded into one bind.
        super.requestRebind();
    }

    static {
        // Maps view ids to slot indexes in objs; the indexes must match the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tx_layout_title, 10);
        sViewsWithIds.put(R.id.rl_logo, 11);
        sViewsWithIds.put(R.id.tv_0, 12);
        sViewsWithIds.put(R.id.iv_0, 13);
        sViewsWithIds.put(R.id.rl_name, 14);
        sViewsWithIds.put(R.id.tv_1, 15);
        sViewsWithIds.put(R.id.iv_1, 16);
        sViewsWithIds.put(R.id.rl_desc, 17);
        sViewsWithIds.put(R.id.tv_2, 18);
        sViewsWithIds.put(R.id.iv_2, 19);
        sViewsWithIds.put(R.id.rl_category, 20);
        sViewsWithIds.put(R.id.tv_6, 21);
        sViewsWithIds.put(R.id.iv_6, 22);
        sViewsWithIds.put(R.id.rl_start_time, 23);
        sViewsWithIds.put(R.id.tv_3, 24);
        sViewsWithIds.put(R.id.iv_3, 25);
        sViewsWithIds.put(R.id.rl_type, 26);
        sViewsWithIds.put(R.id.tv_4, 27);
        sViewsWithIds.put(R.id.iv_4, 28);
        sViewsWithIds.put(R.id.tv_5, 29);
        sViewsWithIds.put(R.id.iv_5, 30);
    }

    /**
     * No observable fields are registered (the local field count is 0), so this always returns
     * false and a field change never causes a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the lesson id is handled, and other ids return false. An object of another type
        // passed under this id throws ClassCastException at the cast.
        if (BR.lesson == variableId) {
            setLesson((TXWLLessonModel) variable);
            return true;
        }
        return false;
    }
}
