/*
 * Builds an ordered, duplicate-free list of module mappers by a depth-first walk that starts at
 * the app module's mapper. Each lookup asks the mappers in that order and returns the first
 * non-null binding or non-zero layout id. The order of the list therefore decides which module
 * wins when two modules answer for the same layout id.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DataBinderMapper;

/**
 * The app's merged mapper: the app module's mapper and, through collectDependencies, every module
 * mapper it lists (each class once). A lookup asks them in order and takes the first answer.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Classes already added. This keeps a mapper from being added twice and stops the walk from
     * looping when modules list each other.
     */
    private final Set<Class<?>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        addMapper(new com.baijiahulian.tianxiao.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        // Set.add returns false for a class already present, so that mapper and its dependencies
        // are skipped. Each dependency is added right after its parent's earlier dependencies
        // (depth-first), so the order is app, A, A's dependencies, then B.
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        // No mapper knew the layout id, so null reaches the caller.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        // Zero means that no module has a layout for the tag.
        return 0;
    }
}
