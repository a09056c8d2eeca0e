package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

public abstract class HolidayBinding extends ViewDataBinding {
    @NonNull
    public final WechatMessageEditHolidayBinding holidayBinding;
    @NonNull
    public final View layoutTitle;
    @NonNull
    public final ScrollView svRoot;
    @NonNull
    public final TXCommentBarLayout commentBarLayout;
    @NonNull
    public final TXCommentEditView commentView;

    public HolidayBinding(Object bindingComponent, View root, int localFieldCount
            , WechatMessageEditHolidayBinding holidayBinding
            , View layoutTitle
            , ScrollView svRoot
            , TXCommentBarLayout commentBarLayout
            , TXCommentEditView commentView
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.holidayBinding = holidayBinding;
        setContainedBinding(holidayBinding);
        this.layoutTitle = layoutTitle;
        this.svRoot = svRoot;
        this.commentBarLayout = commentBarLayout;
        this.commentView = commentView;
    }
}
