/*
 * Module mapper with no layouts: every lookup gives the "not found" answer, a null binding or
 * layout id 0. In the merged chain it therefore never stops the search, and the next mapper is
 * asked.
 */
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import unnamed.DataBinderMapper;

/** The mapper of the data binding base-adapters library: it has no layouts of its own. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
