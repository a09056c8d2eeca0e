/*
 * Abstract base that keeps the transfer remark cell's views, including both guidelines, as final
 * fields, with TxeCellTransferRemarkBindingImpl supplying them. It takes a DataBindingComponent
 * directly, so unlike the sign-up remark base there is no cast.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

/**
 * Base of the TxeCellTransferRemarkBindingImpl binding: the views the layout binds, by id.
 */
public abstract class TxeCellTransferRemarkBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRemark;
    @NonNull
    public final TXCommentView cvContent;
    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvRemarkEmpty;
    @NonNull
    public final TextView tvRemarkTitle;

    /**
     * glEnd comes before glStart in this signature. Callers must follow that order, because both
     * parameters are Guidelines and swapping them compiles without error.
     */
    public TxeCellTransferRemarkBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout clRemark,
            TXCommentView cvContent,
            Guideline glEnd,
            Guideline glStart,
            TextView tvEdit,
            TextView tvRemarkEmpty,
            TextView tvRemarkTitle) {
        super(bindingComponent, root, localFieldCount);
        this.clRemark = clRemark;
        this.cvContent = cvContent;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.tvEdit = tvEdit;
        this.tvRemarkEmpty = tvRemarkEmpty;
        this.tvRemarkTitle = tvRemarkTitle;
    }
}
