/*
 * Maps this module's three layout resources to their data binding classes. layoutIdMap turns a
 * resource id into a local index from 1 to 3. getDataBinder then checks the root view's tag
 * against the expected "layout/..._0" string before it builds the binding. LayoutTagMap does the
 * reverse lookup, from tag string to resource id, for getLayoutId. collectDependencies returns the
 * two other mappers this one depends on.
 */
package com.baijiahulian.tianxiao.netschool.sdk;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BasicInfoBinding;
import unnamed.DataBinderMapper;
import android.databinding.DataBindingComponent;
import unnamed.SchoolInfoBinding;
import unnamed.TxnsActivityPhotoGalleryBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the local indices start at 1 and 0 means
   * the layout is not one of these three.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  static {
    layoutIdMap.put(R.layout.txns_activity_basic_info, 1);
    layoutIdMap.put(R.layout.txns_activity_mini_official_website, 2);
    layoutIdMap.put(R.layout.txns_activity_photo_gallery, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layoutId that is not in the map gives 0, skips the switch and ends in the final return
    // null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is needed because it is the only thing checked to confirm which layout variant the
      // view was inflated from.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Only the "_0" tag is accepted. Any other tag throws instead of binding the view with a
          // class that might not fit it.
          if ("layout/txns_activity_basic_info_0".equals(tag)) {
            return new BasicInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txns_activity_basic_info is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/txns_activity_mini_official_website_0".equals(tag)) {
            return new SchoolInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txns_activity_mini_official_website is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/txns_activity_photo_gallery_0".equals(tag)) {
            return new TxnsActivityPhotoGalleryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txns_activity_photo_gallery is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array gives null. For a layout in layoutIdMap, a missing tag on the first
    // view throws, and every other path returns null.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value SparseIntArray uses for an absent
    // key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.tagLayoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTagMap {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so both places must
     * change together when a layout is added or renamed.
     */
    public static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(3);
    static {
      tagLayoutIds.put("layout/txns_activity_basic_info_0", R.layout.txns_activity_basic_info);
      tagLayoutIds.put("layout/txns_activity_mini_official_website_0", R.layout.txns_activity_mini_official_website);
      tagLayoutIds.put("layout/txns_activity_photo_gallery_0", R.layout.txns_activity_photo_gallery);
    }
  }
}
