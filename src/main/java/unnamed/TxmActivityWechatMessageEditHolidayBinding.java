/*
 * Abstract binding base for the holiday message edit screen. It keeps a nested
 * TxmLayoutWechatMessageEditHolidayBinding, a title view, a ScrollView, and the comment bar and
 * edit views. The constructor sets up ViewDataBinding, stores each view, and registers the nested
 * binding as contained in this one.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

public abstract class TxmActivityWechatMessageEditHolidayBinding extends ViewDataBinding {
    @NonNull
    public final TxmLayoutWechatMessageEditHolidayBinding holidayBinding;
    @NonNull
    public final View layoutTitle;
    @NonNull
    public final ScrollView svRoot;
    @NonNull
    public final TXCommentBarLayout commentBarLayout;
    @NonNull
    public final TXCommentEditView commentView;

    public TxmActivityWechatMessageEditHolidayBinding(Object bindingComponent, View root, int localFieldCount
            , TxmLayoutWechatMessageEditHolidayBinding holidayBinding
            , View layoutTitle
            , ScrollView svRoot
            , TXCommentBarLayout commentBarLayout
            , TXCommentEditView commentView
    ) {
        // A null component passes the cast; any other object that is not a DataBindingComponent
        // throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.holidayBinding = holidayBinding;
        // Registers the included layout's binding as contained in this one, which ties its
        // rebinding to this binding.
        setContainedBinding(holidayBinding);
        this.layoutTitle = layoutTitle;
        this.svRoot = svRoot;
        this.commentBarLayout = commentBarLayout;
        this.commentView = commentView;
    }
}
