/*
 * Wraps a ViewStub and installs its own inflate listener. On inflation the listener records the
 * root view, builds a data binding for it, drops the stub reference and refreshes the parent
 * binding. setParentBinding must be called before the stub inflates, because the listener reads
 * parentBinding. A caller's onInflateListener runs on that single inflation and is then cleared.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewStub.OnInflateListener;

public class ViewStubHolder {

    public ViewDataBinding binding;

    public View root;

    public ViewStub viewStub;

    public ViewDataBinding parentBinding;

    public ViewStubHolder(@NonNull final ViewStub viewStub) {
        this.viewStub = viewStub;
        this.viewStub.setOnInflateListener(internalListener);
    }

    @Nullable
    public ViewDataBinding getBinding() { return binding; }

    public View getRoot() {
        return root;
    }

    @Nullable
    public ViewStub getViewStub() {
        return viewStub;
    }

    /**
     * root is set only by the internal listener, so this stays false until the stub inflates.
     */
    public boolean isInflated() {
        return root != null;
    }

    public void setParentBinding(@NonNull final ViewDataBinding viewDataBinding) {
        this.parentBinding = viewDataBinding;
    }

    public OnInflateListener onInflateListener;

    public OnInflateListener internalListener = new OnInflateListener() {
        @Override
        public void onInflate(ViewStub viewStub, View view) {
            root = view;
            binding = z0.a(parentBinding.l, view, viewStub.getLayoutResource());
            // An inflated ViewStub has left its parent, so the reference is dropped and
            // getViewStub returns null from here on.
            ViewStubHolder.this.viewStub = null;

            if (onInflateListener != null) {
                onInflateListener.onInflate(viewStub, view);
                onInflateListener = null;
            }
            parentBinding.invalidateAll();
            parentBinding.K();
        }
    };
}
