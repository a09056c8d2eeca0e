/*
 * Turns inflated views of five layouts into their binding objects, and binding tags back into
 * layout ids. layoutIds maps each layout resource id to a case number 1 to 5 that getDataBinder
 * switches on, and InnerLayoutIdLookup maps each root tag string to its layout id for getLayoutId.
 * collectDependencies lists further mappers for layouts outside this set.
 */
package com.baijiahulian.tianxiao.im.sdk;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DataBinderMapper;
import unnamed.DropDownListViewBinding;
import unnamed.ItemAvatarDateBinding;
import unnamed.MessageSearchActivityBinding;
import unnamed.NoDisturbMessageListBinding;
import unnamed.TxiActivityMessageSettingBinding;

/**
 * Maps the im module's binding layouts to their binding classes; other layout ids fall through to
 * null so another mapper can try them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its case number. SparseIntArray.get gives 0 for an id never put
   * here, which getDataBinder reads as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.txi_activity_message_search, 1);
    layoutIds.put(R.layout.txi_activity_message_setting, 2);
    layoutIds.put(R.layout.txi_activity_no_disturb_message_list, 3);
    layoutIds.put(R.layout.txi_activity_notice_detail_list, 4);
    layoutIds.put(R.layout.txi_cell_message_search_more, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on each call, holding the data-binding library's base adapters mapper and the
    // tianxiao base module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag names the layout it was inflated from; a view without one cannot be
      // matched, so this fails before any case is tried.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1: {
          // The tag must be the layout's "layout/<name>_0" string; a view carrying another tag
          // under this layout id throws instead of being bound to the wrong class.
          if ("layout/txi_activity_message_search_0".equals(tag)) {
            return new MessageSearchActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txi_activity_message_search is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/txi_activity_message_setting_0".equals(tag)) {
            return new TxiActivityMessageSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txi_activity_message_setting is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/txi_activity_no_disturb_message_list_0".equals(tag)) {
            return new NoDisturbMessageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txi_activity_no_disturb_message_list is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/txi_activity_notice_detail_list_0".equals(tag)) {
            return new DropDownListViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txi_activity_notice_detail_list is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/txi_cell_message_search_more_0".equals(tag)) {
            return new ItemAvatarDateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txi_cell_message_search_more is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // For several root views, only the first one's tag is checked. None of these layouts is bound
    // here, so every path returns null after that check.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Looks the tag up in the HashMap; an unknown tag gives null and so 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings getDataBinder accepts, so getLayoutId(tag) returns the id
     * whose case accepts that tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/txi_activity_message_search_0", R.layout.txi_activity_message_search);
      sKeys.put("layout/txi_activity_message_setting_0", R.layout.txi_activity_message_setting);
      sKeys.put("layout/txi_activity_no_disturb_message_list_0", R.layout.txi_activity_no_disturb_message_list);
      sKeys.put("layout/txi_activity_notice_detail_list_0", R.layout.txi_activity_notice_detail_list);
      sKeys.put("layout/txi_cell_message_search_more_0", R.layout.txi_cell_message_search_more);
    }
  }
}
