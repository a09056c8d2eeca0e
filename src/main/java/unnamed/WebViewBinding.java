/*
 * Abstract data binding for a layout with a WebView. The constructor forwards only the binding
 * component, root view and observable field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;

public abstract class WebViewBinding extends ViewDataBinding {
    public WebViewBinding(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
