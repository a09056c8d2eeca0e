/*
 * Maps the app module's eight data-binding layout resource ids to generated binding classes, and
 * lists the mappers of the modules it depends on. Two static tables drive it. layoutIds turns a
 * resource id into a local index from 1 to 8, and that index picks a switch case in getDataBinder.
 * LayoutIdLookup.tagToLayoutId turns a root view's tag back into the resource id for getLayoutId.
 * Both tables and the switch must list the same layouts, with each case's expected tag equal to
 * its key in tagToLayoutId, or a layout will resolve in one direction but not the other.
 */
package com.baijiahulian.tianxiao;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnimationSkipBinding;
import unnamed.DataBinderMapper;
import android.databinding.DataBindingComponent;
import unnamed.InfoCardBinding;
import unnamed.TxpActivityMpQrCodeBindingImpl;
import unnamed.OrganCardBinding;
import unnamed.TxpActivityHelpGuideBinding;
import unnamed.TxpActivityOrganCardPreviewBinding;
import unnamed.TxpActivityOrganCardSettingBinding;
import unnamed.PersonMainBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local index. SparseIntArray.get returns 0 for an id never put here, so
   * 0 means the layout is not this module's, and the indexes therefore start at 1.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.tx_activity_update_guide, 1);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.tx_activity_welcome_v2, 2);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.tx_fragment_dialog_guide, 3);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.txp_activity_help_guide, 4);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.txp_activity_mp_qr_code, 5);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.txp_activity_organ_card_preview, 6);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.txp_activity_organ_card_setting, 7);
    layoutIds.put(com.baijiahulian.tianxiao.R.layout.txp_fragment_main, 8);
  }

  /**
   * Each call builds nine new mappers, one per dependency module, for the caller to consult on
   * layouts this mapper does not hold. The list capacity of 9 matches the nine adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.account.sdk.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.crm.sdk.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.erp.sdk.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.im.sdk.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.marketing.sdk.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.netschool.sdk.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.welive.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. For example, layoutId
   * R.layout.txp_fragment_main gives index 8, and a view tagged "layout/txp_fragment_main_0"
   * yields a PersonMainBinding. Any other tag throws IllegalArgumentException naming the layout
   * and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout id skips every check and falls through to the null return without reading
    // the view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this fails at once
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the constant, so a tag that is not a String simply fails to match
          // and reaches the throw below.
          if ("layout/tx_activity_update_guide_0".equals(tag)) {
            return new AnimationSkipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tx_activity_update_guide is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/tx_activity_welcome_v2_0".equals(tag)) {
            return new OrganCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tx_activity_welcome_v2 is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/tx_fragment_dialog_guide_0".equals(tag)) {
            return new InfoCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tx_fragment_dialog_guide is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/txp_activity_help_guide_0".equals(tag)) {
            return new TxpActivityHelpGuideBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txp_activity_help_guide is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/txp_activity_mp_qr_code_0".equals(tag)) {
            return new TxpActivityMpQrCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txp_activity_mp_qr_code is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/txp_activity_organ_card_preview_0".equals(tag)) {
            return new TxpActivityOrganCardPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txp_activity_organ_card_preview is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/txp_activity_organ_card_setting_0".equals(tag)) {
            return new TxpActivityOrganCardSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txp_activity_organ_card_setting is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/txp_fragment_main_0".equals(tag)) {
            return new PersonMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txp_fragment_main is invalid. Received: " + tag);
        }
      }
    }
    // Only layout ids missing from layoutIds reach this line, because every switch case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. A null or empty array returns null at once. For a
   * known layout, only the first view's tag must be non-null, and no binding is built here for any
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its resource id. For example, "layout/txp_fragment_main_0"
   * yields R.layout.txp_fragment_main, while a null or unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The table sits in a nested class, so its static initializer runs on first access from
   * getLayoutId rather than when the outer class loads.
   */
  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(8);

    static {
      tagToLayoutId.put("layout/tx_activity_update_guide_0", com.baijiahulian.tianxiao.R.layout.tx_activity_update_guide);
      tagToLayoutId.put("layout/tx_activity_welcome_v2_0", com.baijiahulian.tianxiao.R.layout.tx_activity_welcome_v2);
      tagToLayoutId.put("layout/tx_fragment_dialog_guide_0", com.baijiahulian.tianxiao.R.layout.tx_fragment_dialog_guide);
      tagToLayoutId.put("layout/txp_activity_help_guide_0", com.baijiahulian.tianxiao.R.layout.txp_activity_help_guide);
      tagToLayoutId.put("layout/txp_activity_mp_qr_code_0", com.baijiahulian.tianxiao.R.layout.txp_activity_mp_qr_code);
      tagToLayoutId.put("layout/txp_activity_organ_card_preview_0", com.baijiahulian.tianxiao.R.layout.txp_activity_organ_card_preview);
      tagToLayoutId.put("layout/txp_activity_organ_card_setting_0", com.baijiahulian.tianxiao.R.layout.txp_activity_organ_card_setting);
      tagToLayoutId.put("layout/txp_fragment_main_0", com.baijiahulian.tianxiao.R.layout.txp_fragment_main);
    }
  }
}
