/*
 * Binds a layout's title, subtitle, tip and count text views to observable fields of a
 * ContainerViewModel. onFieldChange and setViewModel each set a bit in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, reads only the fields whose bits are
 * set, re-registers observers on them and writes the results to the views. The constructor calls
 * invalidateAll, which marks everything dirty so the first pass fills all four views. dirtyFlags
 * is guarded by synchronizing on the binding.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class FragmentContainerBinding extends FragmentContainerBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tx_layout_title, 5);
        viewsWithIds.put(R.id.rl_top, 6);
        viewsWithIds.put(R.id.fragment_container, 7);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    // one bit per observed field, 0x10 for the view model, 0x20 for a full rebind
    public long dirtyFlags = -1L;

    public FragmentContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the root, and the other slots are passed to the base constructor
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public FragmentContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding can register. It matches local
        // field ids 0 to 3, used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4,
            (FrameLayout) bindings[7],
            (RelativeLayout) bindings[6],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[1],
            (TextView) bindings[2],
            (View) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTip.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the full-rebind bit alone covers every field, since
                // each mask in executeBindings includes 0x20.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a view model change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 titleText, 1 count, 2 tip, 3
        // subtitle. Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeTip((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleText(ObservableField<String> observable, int fieldId) {
        // Only a whole-value change (BR._all) marks the title dirty; any other field id is ignored
        // and returns false. The three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubtitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTip(ObservableField<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCount(ObservableInt observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable ContainerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // then set fresh bits and get another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleTextC1 = null;
        ObservableField<String> titleText;
        String tipC2 = null;
        ObservableField<String> tip;
        String subtitleC3 = null;
        ObservableField<String> subtitle;
        String textStringFormatTxmXPersonUseCount = null;
        ObservableInt count;
        ContainerViewModel ViewModel = this.viewModel;

            // Each mask is the field's own bit plus 0x10 and 0x20. A field is therefore re-read
            // when it changed, when the view model was replaced, or on a full rebind. Example: a
            // count change sets 0x2, so only the 0x32 branches run and only tvCount is updated.
            if ((dirtyFlags & 0x3fL) != 0) {
                        titleText = null;
                    if ((dirtyFlags & 0x31L) != 0) {
                            // read ViewModel.titleText
                                titleText = ((ViewModel) != (null)) ? ViewModel.titleText : (null);
                        // Registering under the same slot moves the observer to the current field.
                        // With no view model, null is registered and the title text stays null.
                        updateRegistration(0, titleText);
                        if ((titleText) != (null)) {
                            // read ViewModel.titleText.get()
                            titleTextC1 = titleText.get();
                        }
                    }
                            count = null;
                    if ((dirtyFlags & 0x32L) != 0) {
                            // read ViewModel.count
                                count = ((ViewModel) != (null)) ? ViewModel.count : (null);
                        updateRegistration(1, count);
                        // read ViewModel.count.get()
                        int countValue = ((count) != (null)) ? count.get() : 0;
                        textStringFormatTxmXPersonUseCount = tvCount.getResources().getString(R.string.txm_x_person_use, countValue);
                    }
                            tip = null;
                    if ((dirtyFlags & 0x34L) != 0) {
                            // read ViewModel.tip
                                tip = ((ViewModel) != (null)) ? ViewModel.tip : (null);
                        updateRegistration(2, tip);
                        if ((tip) != (null)) {
                            // read ViewModel.tip.get()
                            tipC2 = tip.get();
                        }
                    }
                            subtitle = null;
                    if ((dirtyFlags & 0x38L) != 0) {
                            // read ViewModel.subtitle
                                subtitle = ((ViewModel) != (null)) ? ViewModel.subtitle : (null);
                        updateRegistration(3, subtitle);
                        if ((subtitle) != (null)) {
                            // read ViewModel.subtitle.get()
                                subtitleC3 = (subtitle).get();
                        }
                    }
            }
            // Views are written only for fields read in this pass, so views whose fields did not
            // change keep their text.
            if ((dirtyFlags & 0x31L) != 0) {
                    TextBinder.setTextIfChanged(this.tvTitle, titleTextC1);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    TextBinder.setTextIfChanged(this.tvSubtitle, subtitleC3);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    TextBinder.setTextIfChanged(this.tvTip, tipC2);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    TextBinder.setTextIfChanged(this.tvCount, textStringFormatTxmXPersonUseCount);
            }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is supported. Returning false for any other id tells the
        // caller the variable was not set.
        if (BR.viewModel == variableId) {
            setViewModel((ContainerViewModel) variable);
            return true;
        }
        return false;
    }
}
