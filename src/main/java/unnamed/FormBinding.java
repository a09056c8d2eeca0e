/*
 * Holds the views of a form layout for Android data binding. These are mobile and password inputs
 * with their delete icons, an environment view stub, a test-activities view, and text views for
 * applying, forgetting the password, free experience and logging in. The class is abstract, so a
 * subclass finds the views and passes them to the constructor. The constructor forwards the
 * component, root and local field count to ViewDataBinding and keeps the listed views in final
 * fields.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivMobileDelete;
    @NonNull
    public final ImageView ivPasswordDelete;
    @NonNull
    public final ViewStubProxy stubEnvironment;
    @NonNull
    public final View testActivities;

    @NonNull
    public final TextView tvApplyExperience;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvFreeExperience;
    @NonNull
    public final TextView tvLogin;

    public FormBinding(Object bindingComponent, View root, int localFieldCount
            , EditText etMobile, EditText etPassword
            , ImageView ivMobileDelete, ImageView ivPasswordDelete
            , View firstEditDivider, View secondEditDivider
            , LinearLayout firstEditLayout, LinearLayout secondEditLayout
            , ViewStubProxy stubEnvironment
            , View testActivities
            , TextView tvApplyExperience, TextView tvForgetPassword
            , TextView tvFreeExperience, TextView unitText
            , TextView tvLogin, TextView assistText
            , TextView subValueText, View bottomDivider) {
        // bindingComponent arrives as Object and is cast to DataBindingComponent. Any non-null
        // value of another type throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.etMobile = etMobile;
        this.etPassword = etPassword;
        this.ivMobileDelete = ivMobileDelete;
        this.ivPasswordDelete = ivPasswordDelete;
        this.stubEnvironment = stubEnvironment;
        this.testActivities = testActivities;
        this.tvApplyExperience = tvApplyExperience;
        this.tvForgetPassword = tvForgetPassword;
        this.tvFreeExperience = tvFreeExperience;
        this.tvLogin = tvLogin;
    }
}
