package unnamed;

import android.app.Activity;
import android.databinding.DataBinderMapperImpl;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static binding helpers. Every return is an unchecked cast to the T the caller asks for.
 */
@SuppressWarnings("unchecked")
public class DataBindingUtil {

    public static DataBinderMapper mapper = new DataBinderMapperImpl();
    /**
     * Null until it is set. Every overload without a component parameter uses it.
     */
    public static DataBindingComponent defaultComponent = null;

    /**
     * Returns the current default component.
     *
     * @return The component set into the DataBindingUtil.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /**
     * Creates a binding for several root views.
     *
     * @param component The component that was passed into the binding method.
     * @param root      The root views to bind.
     * @param layoutId  The layout resource ID used for binding.
     * @return A binding for the given Views.
     */
    public static <T extends ViewDataBinding> T bindViews(DataBindingComponent component, View[] root,
                                                          int layoutId) {
        return (T) mapper.getDataBinder(component, root, layoutId);
    }

    /**
     * Creates a binding for a single root view.
     *
     * @param component The component that was passed into the binding method.
     * @param inflated  The root View to bind.
     * @param layoutId  The layout resource ID used for binding.
     * @return A binding for the given View.
     */
    public static <T extends ViewDataBinding> T bindView(DataBindingComponent component, View inflated,
                                                         int layoutId) {
        return (T) mapper.getDataBinder(component, inflated, layoutId);
    }

    /**
     * Returns the existing binding of the View, or creates one from the layout registered for the
     * View's tag.
     *
     * @param view      The View to bind.
     * @param component The component used for a new binding.
     * @return The existing or newly created binding instance.
     * @throws IllegalArgumentException if the View is not a binding layout.
     */
    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view, DataBindingComponent component) {
        // An existing binding is returned before the tag is read, so a view is never bound twice.
        ViewDataBinding baseBinding = findBinding(view);
        if (baseBinding != null) {
            //noinspection unchecked
            return (T) baseBinding;
        }
        Object tagObj = view.getTag();
        // A null or non-String tag means the view did not come from a binding layout.
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tag = (String) tagObj;
        int layoutId = mapper.getLayoutId(tag);
        // The mapper returns 0 for a tag it does not know.
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) mapper.getDataBinder(component, view, layoutId);
    }

    /**
     * Same as {@link #getBinding(View, DataBindingComponent)} with the default component.
     *
     * @param view The View to bind.
     * @param <T>  The type of creating binding view.
     * @return The existing or newly created binding instance.
     * @throws IllegalArgumentException if the View is not a binding layout.
     */
    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return getBinding(view, defaultComponent);
    }

    /**
     * Returns the binding instance for an already bound View.
     *
     * @param view The View bound by the binding instance.
     * @return The existing binding instance or <code>null</code> if the View is not yet bound.
     */
    @Nullable
    public static <T extends ViewDataBinding> T findBinding(@NonNull View view) {
        return (T) android.databinding.DataBindingUtil.getBinding(view);
    }

    /**
     * Binds the children from startChildren onward. With 5 children and startChildren 3, children
     * 3 and 4 are bound together. With exactly one new child, the single-view path is used
     * instead.
     */
    public static <T extends ViewDataBinding> T bindChildren(DataBindingComponent bindingComponent,
                                                             ViewGroup contentView, int startChildren, int layoutId) {
        int childrenCount = contentView.getChildCount();
        int childrenCreated = childrenCount - startChildren;
        if (childrenCreated == 1) {
            return bindView(bindingComponent, contentView.getChildAt(childrenCount - 1), layoutId);
        } else {
            View[] children = new View[childrenCreated];
            for (int i = 0; i < childrenCreated; i++) {
                children[i] = contentView.getChildAt(i + startChildren);
            }
            return bindViews(bindingComponent, children, layoutId);
        }
    }

    /**
     * Sets the Activity's content view to the given layout and binds the views added to
     * the content frame.
     *
     * @param activity  The Activity in which the binding should be inflated.
     * @param layoutId  The layout resource ID of the layout to inflate.
     * @param component The DataBindingComponent to use with this binding.
     * @param <T>       The type of the ViewDataBinding to be returned
     * @return The binding instance for the inflated layout.
     */
    public static <T extends ViewDataBinding> T setContentViewWithComponent(
            @NonNull Activity activity, int layoutId, @Nullable DataBindingComponent component) {
        activity.setContentView(layoutId);
        // The content frame holds the inflated layout. startChildren 0 binds every child in it.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindChildren(component, contentView, 0, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        return setContentViewWithComponent(activity, layoutId, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflateWithComponent(
            @NonNull LayoutInflater inflater, int layoutId, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // New views appear among the parent's children only when attaching to a non-null parent.
        boolean useChildren = parent != null && attachToParent;
        int lastChildIndex = 0;
        if (useChildren) {
            // The count is taken before inflating, so only the children added by this inflate are
            // bound.
            lastChildIndex = parent.getChildCount();
        }
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // When attaching, inflate returns the parent rather than the layout root, so the added
        // children are bound instead.
        if (useChildren) {
            // bind the views that were added to the parent
            return bindChildren(bindingComponent, parent, lastChildIndex, layoutId);
        } else {
            return bindView(bindingComponent, root, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, layoutId, parent, attachToParent, defaultComponent);
    }
}
