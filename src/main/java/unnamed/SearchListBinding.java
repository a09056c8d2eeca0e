/*
 * Abstract data-binding holder that exposes the typed views of a search list layout: two text
 * inputs, a grid, a list, a header, an empty layout and three text views. Subclasses pass every
 * view to the constructor, which hands the binding component, root and local field count to
 * ViewDataBinding and keeps the rest in final fields that are set once.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SearchListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etMobile;
    @NonNull
    public final com.baijiahulian.tianxiao.views.text.TXEditText etName;
    @NonNull
    public final com.baijiahulian.tianxiao.views.TXGridView gridView;
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    /**
     * A RelativeLayout, unlike the LinearLayout containers here, so code that adds children or
     * casts it must follow that type.
     */
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final com.baijiahulian.tianxiao.views.listview.TXListView listView;
    @NonNull
    public final android.widget.TextView tvChooseStudent;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView countText;

    /**
     * The addressInput argument is stored as etMobile. Divider, the filter and toolbar layouts
     * and separator are dropped, so argument positions must stay as they are.
     */
    public SearchListBinding(Object bindingComponent, View root, int localFieldCount, android.widget.EditText addressInput, com.baijiahulian.tianxiao.views.text.TXEditText etName, com.baijiahulian.tianxiao.views.TXGridView gridView, android.view.View divider, android.widget.LinearLayout filterButtonLayout, android.widget.LinearLayout filterLayout, android.widget.LinearLayout toolbarLayout, android.widget.LinearLayout emptyLayout, android.widget.RelativeLayout headerLayout, com.baijiahulian.tianxiao.views.listview.TXListView listView, android.widget.TextView tvChooseStudent, android.widget.TextView tvNext, android.widget.TextView countText, android.view.View separator) {
        // The component is cast before the super call; a component of another type throws
        // ClassCastException here, and null passes through.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.etMobile = addressInput;
        this.etName = etName;
        this.gridView = gridView;
        this.emptyLayout = emptyLayout;
        this.headerLayout = headerLayout;
        this.listView = listView;
        this.tvChooseStudent = tvChooseStudent;
        this.tvNext = tvNext;
        this.countText = countText;
    }
}
