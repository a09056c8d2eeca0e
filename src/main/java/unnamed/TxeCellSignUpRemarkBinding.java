/*
 * Abstract holder of the remark cell's views. A subclass passes the views in, and the constructor
 * forwards the component, root and localFieldCount to ViewDataBinding, then stores seven of the
 * views as final fields. The first parameter is typed Object and cast to DataBindingComponent, so
 * null passes through but any other type throws ClassCastException.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

/**
 * Binding for the sign-up remark cell (txe_cell_sign_up_remark); the two guidelines are not kept.
 */
public abstract class TxeCellSignUpRemarkBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clRemark;

    @NonNull
    public final TXCommentView cvContent;

    @NonNull
    public final LinearLayout llError;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final TextView tvRemarkTitle;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvRemarkEmpty;

    /**
     * The order of the arguments must match the order in which the binding passes the views.
     */
    public TxeCellSignUpRemarkBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clRemark, TXCommentView cvContent, Guideline glStart, Guideline glEnd, LinearLayout llError, LinearLayout llLoading, TextView tvRemarkTitle, TextView tvEdit, TextView tvRemarkEmpty) {
        // The cast must come first because the superclass constructor has to run before any field
        // is assigned. After it, each final field is set exactly once from the argument in the
        // same position.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.clRemark = clRemark;
        this.cvContent = cvContent;
        this.llError = llError;
        this.llLoading = llLoading;
        this.tvRemarkTitle = tvRemarkTitle;
        this.tvEdit = tvEdit;
        this.tvRemarkEmpty = tvRemarkEmpty;
    }
}
