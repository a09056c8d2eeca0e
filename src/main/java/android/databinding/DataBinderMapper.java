/*
 * Forwards every binding lookup unchanged to one merged mapper created with the instance. A
 * binding for a single root view, a binding for several root views, and a layout id for a tag all
 * come from the same chain of module mappers.
 */
package android.databinding;

import android.view.View;

/**
 * The mapper the data binding library's DataBindingUtil creates by this name. It hands every
 * lookup to the app's merged mapper, which asks each module's DataBinderMapperImpl in turn.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; the library stores bindings in view tags by id from 14 on. */
    static final int TARGET_MIN_SDK = 21;

    /**
     * The merged mapper is built once for each instance. Its constructor collects the module
     * mappers, so creating this class walks the whole dependency graph.
     */
    private final unnamed.DataBinderMapper merged = new DataBinderMapperImpl();

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return merged.getDataBinder(bindingComponent, view, layoutId);
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return merged.getDataBinder(bindingComponent, views, layoutId);
    }

    int getLayoutId(String tag) {
        return merged.getLayoutId(tag);
    }
}
