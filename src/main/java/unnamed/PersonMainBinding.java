package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

/**
 * Binding of the "Me" tab (txp_fragment_main): header (avatar, campus and account name, campus
 * phone) and the menu rows. It has no expressions and only resolves views by id.
 */
public class PersonMainBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_avatar, 1);
        viewsWithIds.put(R.id.iv_feedback_dot, 2);
        viewsWithIds.put(R.id.rl_qrcode, 3);
        viewsWithIds.put(R.id.rl_mp_qrcode, 4);
        viewsWithIds.put(R.id.rl_help, 5);
        viewsWithIds.put(R.id.rl_customer, 6);
        viewsWithIds.put(R.id.rl_setting, 7);
        viewsWithIds.put(R.id.rl_scan_it, 8);
        viewsWithIds.put(R.id.rl_feedback, 9);
        viewsWithIds.put(R.id.tv_campus_name, 10);
        viewsWithIds.put(R.id.tv_account_name, 11);
        viewsWithIds.put(R.id.tv_telephone, 12);
        viewsWithIds.put(R.id.tx_me_main_home, 13);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /** avatar */
    @NonNull
    public final CommonImageView v;
    /** unread feedback dot */
    @NonNull
    public final View w;
    @NonNull
    public final View x;
    @NonNull
    public final View y;
    @NonNull
    public final View z;
    @NonNull
    public final View C;
    @NonNull
    public final View D;
    /** scan row, shown with permission 148 */
    @NonNull
    public final View E;
    @NonNull
    public final View F;
    /** campus name */
    @NonNull
    public final TextView G;
    /** account name */
    @NonNull
    public final TextView H;
    /** campus telephone */
    @NonNull
    public final TextView I;
    /** org home page */
    @NonNull
    public final View J;

    public long dirtyFlags = -1;

    public PersonMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    public PersonMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.v = (CommonImageView) bindings[1];
        this.w = (View) bindings[2];
        this.x = (View) bindings[3];
        this.y = (View) bindings[4];
        this.z = (View) bindings[5];
        this.C = (View) bindings[6];
        this.D = (View) bindings[7];
        this.E = (View) bindings[8];
        this.F = (View) bindings[9];
        this.G = (TextView) bindings[10];
        this.H = (TextView) bindings[11];
        this.I = (TextView) bindings[12];
        this.J = (View) bindings[13];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
