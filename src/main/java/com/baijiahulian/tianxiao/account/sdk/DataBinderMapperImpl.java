/*
 * Maps the account SDK's nine data-binding layout resource ids to generated binding classes, and
 * lists the base adapters mapper and the base module's mapper as its dependencies. layoutIds turns
 * a resource id into a local index from 1 to 9, which selects a case in getDataBinder. That case
 * checks the root view's tag before it builds the binding. LayoutIdLookup.tagToLayoutId maps the
 * same tags back to resource ids for getLayoutId. Adding a layout means adding it to both tables
 * and to the switch, with the same tag string in each.
 */
package com.baijiahulian.tianxiao.account.sdk;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DataBinderMapper;
import android.databinding.DataBindingComponent;
import unnamed.TxaActivitySelectOrgBinding;
import unnamed.EntryListBinding;
import unnamed.CampusCellBinding;
import unnamed.LoginFormBinding;
import unnamed.OrgItemBinding;
import unnamed.TxaActivityExperienceApplyBinding;
import unnamed.TxaActivityLoginGuideBinding;
import unnamed.TxaActivityPayPasswordSettingBinding;
import unnamed.TxaActivityScanCodeLoginBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Values run from 1 to 9 because SparseIntArray.get yields 0 for a missing key, and
   * getDataBinder treats 0 as a layout it does not handle.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_experience_apply, 1);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_login_guide, 2);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_login_v2, 3);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_pay_password_setting, 4);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_scan_code_login, 5);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_select_campus, 6);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_select_org, 7);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_cell_campus, 8);
    layoutIds.put(com.baijiahulian.tianxiao.account.sdk.R.layout.txa_cell_org_card, 9);
  }

  /**
   * Each call builds two new mappers; the list capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * For example, layoutId R.layout.txa_cell_campus maps to index 8. A root tagged
   * "layout/txa_cell_campus_0" then yields a CampusCellBinding, while a root with any other tag
   * throws IllegalArgumentException with that tag in the message.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown layout ids fall through to null without reading the tag, so a view from another
    // module's layout is never rejected here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout requires a tagged root, and a missing tag throws RuntimeException rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its one exact tag string and either returns a binding or throws.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/txa_activity_experience_apply_0".equals(tag)) {
            return new TxaActivityExperienceApplyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_experience_apply is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/txa_activity_login_guide_0".equals(tag)) {
            return new TxaActivityLoginGuideBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_login_guide is invalid. Received: " + tag);
        }
        case  3: {
          // The binding class need not share the layout's name; here txa_activity_login_v2 builds
          // a LoginFormBinding. This switch alone defines which class each layout gets.
          if ("layout/txa_activity_login_v2_0".equals(tag)) {
            return new LoginFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_login_v2 is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/txa_activity_pay_password_setting_0".equals(tag)) {
            return new TxaActivityPayPasswordSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_pay_password_setting is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/txa_activity_scan_code_login_0".equals(tag)) {
            return new TxaActivityScanCodeLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_scan_code_login is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/txa_activity_select_campus_0".equals(tag)) {
            return new EntryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_select_campus is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/txa_activity_select_org_0".equals(tag)) {
            return new TxaActivitySelectOrgBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_activity_select_org is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/txa_cell_campus_0".equals(tag)) {
            return new CampusCellBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_cell_campus is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/txa_cell_org_card_0".equals(tag)) {
            return new OrgItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txa_cell_org_card is invalid. Received: " + tag);
        }
      }
    }
    // Only layout ids missing from layoutIds reach this line.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null. For a known layout the first view must
   * carry a tag, and the method returns null whenever it does not throw.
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
   * Inverse of the tag checks in getDataBinder. "layout/txa_cell_org_card_0" gives
   * R.layout.txa_cell_org_card, while a null tag or one not in the table, such as
   * "layout/txa_cell_org_card_1", gives 0.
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
   * The table is nested so that it is built on first access from getLayoutId rather than when the
   * outer class loads.
   */
  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(9);

    static {
      tagToLayoutId.put("layout/txa_activity_experience_apply_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_experience_apply);
      tagToLayoutId.put("layout/txa_activity_login_guide_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_login_guide);
      tagToLayoutId.put("layout/txa_activity_login_v2_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_login_v2);
      tagToLayoutId.put("layout/txa_activity_pay_password_setting_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_pay_password_setting);
      tagToLayoutId.put("layout/txa_activity_scan_code_login_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_scan_code_login);
      tagToLayoutId.put("layout/txa_activity_select_campus_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_select_campus);
      tagToLayoutId.put("layout/txa_activity_select_org_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_activity_select_org);
      tagToLayoutId.put("layout/txa_cell_campus_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_cell_campus);
      tagToLayoutId.put("layout/txa_cell_org_card_0", com.baijiahulian.tianxiao.account.sdk.R.layout.txa_cell_org_card);
    }
  }
}
