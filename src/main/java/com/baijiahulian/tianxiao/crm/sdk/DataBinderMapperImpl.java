/*
 * Maps this module's 23 layouts to their binding classes for the Android data binding library.
 * layoutIds turns a layout resource id into a local index from 1 to 23. The root view's tag is
 * then checked against the expected "layout/<name>_0" string, and the matching binding is
 * constructed over that view. LayoutTags holds the reverse lookup from tag string to resource id,
 * and collectDependencies supplies three more mappers. When adding a layout, keep layoutIds, the
 * switch and LayoutTags in step: a layout missing from layoutIds gets a null binding, and one
 * missing from LayoutTags resolves to id 0.
 */
package com.baijiahulian.tianxiao.crm.sdk;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import unnamed.ContactCellBinding;
import unnamed.EmptyListBinding;
import unnamed.TxcCellClassStudentSectionBinding;
import unnamed.ExpandPanelBinding;
import unnamed.FilterDataBinding;
import unnamed.ItemAvatarNameBinding;
import unnamed.ItemSelectBinding;
import unnamed.ItemStudentCommentBinding;
import unnamed.LeadDetailBinding;
import unnamed.LeadItemBinding;
import unnamed.SearchResultBinding;
import unnamed.SelectableItemBinding;
import unnamed.FragmentSearchChooseBindingImpl;
import unnamed.TxcActivityThirdDialBindingImpl;
import unnamed.TxcActivityChooseFansBindingImpl;
import unnamed.TxcCellTraceBindingImpl;
import unnamed.TxcActivityLeadListBindingImpl;
import unnamed.TxcActivityLeadAddEditBindingImpl;
import unnamed.ChooseStudentBinding;
import unnamed.LeadPullRecordCellBinding;
import unnamed.LeadPullRecordBinding;
import unnamed.DialogClassStudentGridBinding;

public class DataBinderMapperImpl extends unnamed.DataBinderMapper {
  /**
   * Keyed by R.layout resource id, valued by the case number used in getDataBinder.
   * SparseIntArray.get returns 0 for an absent key, which is why indices start at 1 and 0 means
   * the layout is not handled here.
   */
  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(23);

  static {
    // Index order is what the switch relies on: the layout put with index 1 is handled by case 1,
    // and so on up to 23, which matches the capacity given above.
    layoutIds.put(R.layout.txc_activity_batch_to_lead_public, 1);
    layoutIds.put(R.layout.txc_activity_choose_class, 2);
    layoutIds.put(R.layout.txc_activity_choose_fans, 3);
    layoutIds.put(R.layout.txc_activity_choose_student, 4);
    layoutIds.put(R.layout.txc_activity_lead_add_edit, 5);
    layoutIds.put(R.layout.txc_activity_lead_detail, 6);
    layoutIds.put(R.layout.txc_activity_lead_list, 7);
    layoutIds.put(R.layout.txc_activity_lead_pull_record, 8);
    layoutIds.put(R.layout.txc_activity_third_dial, 9);
    layoutIds.put(R.layout.txc_cell_choose_class, 10);
    layoutIds.put(R.layout.txc_cell_choose_class_selected, 11);
    layoutIds.put(R.layout.txc_cell_choose_fans, 12);
    layoutIds.put(R.layout.txc_cell_choose_group, 13);
    layoutIds.put(R.layout.txc_cell_choose_student, 14);
    layoutIds.put(R.layout.txc_cell_class_student_grid, 15);
    layoutIds.put(R.layout.txc_cell_class_student_section, 16);
    layoutIds.put(R.layout.txc_cell_lead_list, 17);
    layoutIds.put(R.layout.txc_cell_lead_pull_record, 18);
    layoutIds.put(R.layout.txc_cell_student_comment_record, 19);
    layoutIds.put(R.layout.txc_cell_trace, 20);
    layoutIds.put(R.layout.txc_fragment_base_filter_list, 21);
    layoutIds.put(R.layout.txc_fragment_dialog_class_student_grid, 22);
    layoutIds.put(R.layout.txc_fragment_search_choose, 23);
  }

  /**
   * Returns three further mappers, one from the base adapters library and two from other app
   * modules. A fresh list with new instances is built on each call.
   */
  @Override
  public java.util.List<unnamed.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<unnamed.DataBinderMapper> result = new java.util.ArrayList<unnamed.DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
    result.add(new com.baijiahulian.tianxiao.im.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single-root layout. The resource id is mapped to its local index, the view's tag
   * must name that exact layout, and a new binding over the view is returned. Layouts not in
   * layoutIds yield null instead of an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For R.layout.txc_cell_trace this yields 20, so case 20 runs; a resource id from another
    // module yields 0 and skips straight to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs its tag for the check below, so a missing tag is an error here
      // rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Tags are matched with equals against a string literal, so a non-String tag, or a tag for
      // another layout or suffix, throws IllegalArgumentException that quotes the received tag.
      switch(localizedLayoutId) {
        // The binding class for each case is fixed here, not derived from the layout name: for
        // example, the batch-to-lead-public layout builds EmptyListBinding.
        case  1: {
          if ("layout/txc_activity_batch_to_lead_public_0".equals(tag)) {
            return new EmptyListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_batch_to_lead_public is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/txc_activity_choose_class_0".equals(tag)) {
            return new ExpandPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_choose_class is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/txc_activity_choose_fans_0".equals(tag)) {
            return new TxcActivityChooseFansBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_choose_fans is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/txc_activity_choose_student_0".equals(tag)) {
            return new ChooseStudentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_choose_student is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/txc_activity_lead_add_edit_0".equals(tag)) {
            return new TxcActivityLeadAddEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_lead_add_edit is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/txc_activity_lead_detail_0".equals(tag)) {
            return new LeadDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_lead_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/txc_activity_lead_list_0".equals(tag)) {
            return new TxcActivityLeadListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_lead_list is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/txc_activity_lead_pull_record_0".equals(tag)) {
            return new LeadPullRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_lead_pull_record is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/txc_activity_third_dial_0".equals(tag)) {
            return new TxcActivityThirdDialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_activity_third_dial is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/txc_cell_choose_class_0".equals(tag)) {
            return new ItemSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_choose_class is invalid. Received: " + tag);
        }
        // Cases 10 and 11 construct the same ItemSelectBinding for the plain and the selected
        // class cell; only the tag check tells the two layouts apart.
        case  11: {
          if ("layout/txc_cell_choose_class_selected_0".equals(tag)) {
            return new ItemSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_choose_class_selected is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/txc_cell_choose_fans_0".equals(tag)) {
            return new ContactCellBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_choose_fans is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/txc_cell_choose_group_0".equals(tag)) {
            return new SelectableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_choose_group is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/txc_cell_choose_student_0".equals(tag)) {
            return new SearchResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_choose_student is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/txc_cell_class_student_grid_0".equals(tag)) {
            return new ItemAvatarNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_class_student_grid is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/txc_cell_class_student_section_0".equals(tag)) {
            return new TxcCellClassStudentSectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_class_student_section is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/txc_cell_lead_list_0".equals(tag)) {
            return new LeadItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_lead_list is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/txc_cell_lead_pull_record_0".equals(tag)) {
            return new LeadPullRecordCellBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_lead_pull_record is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/txc_cell_student_comment_record_0".equals(tag)) {
            return new ItemStudentCommentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_student_comment_record is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/txc_cell_trace_0".equals(tag)) {
            return new TxcCellTraceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_cell_trace is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/txc_fragment_base_filter_list_0".equals(tag)) {
            return new FilterDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_fragment_base_filter_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/txc_fragment_dialog_class_student_grid_0".equals(tag)) {
            return new DialogClassStudentGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_fragment_dialog_class_student_grid is invalid. Received: " + tag);
        }
        // Last index in layoutIds; any index from 1 to 23 has a case, so the switch always returns
        // or throws for known layouts.
        case  23: {
          if ("layout/txc_fragment_search_choose_0".equals(tag)) {
            return new FragmentSearchChooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txc_fragment_search_choose is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for the id.
    return null;
  }

  /**
   * Overload for layouts whose root gives several views. For a known layout it only requires a tag
   * on the first view, throwing RuntimeException if that tag is absent. Every path returns null,
   * so no layout here gets a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so there is no
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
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
   * Reverse of the switch: given a tag such as "layout/txc_cell_trace_0", it returns
   * R.layout.txc_cell_trace from LayoutTags. A null or unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // get returns null for an unknown tag; the ternary avoids unboxing a null Integer, which would
    // throw NullPointerException.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The table is filled once, when LayoutTags is first used. Each key is the "layout/<name>_0" tag
   * that getDataBinder also checks, and each value is the R.layout id that layoutIds is keyed by.
   */
  public static class LayoutTags {
    public static final java.util.HashMap<String,Integer> layoutTags = new java.util.HashMap<String, Integer>(23);

    static {
      // The 23 entries match the 23 layouts in layoutIds one to one; a tag added here without a
      // layoutIds entry would resolve to an id that getDataBinder answers with null.
      layoutTags.put("layout/txc_activity_batch_to_lead_public_0", R.layout.txc_activity_batch_to_lead_public);
      layoutTags.put("layout/txc_activity_choose_class_0", R.layout.txc_activity_choose_class);
      layoutTags.put("layout/txc_activity_choose_fans_0", R.layout.txc_activity_choose_fans);
      layoutTags.put("layout/txc_activity_choose_student_0", R.layout.txc_activity_choose_student);
      layoutTags.put("layout/txc_activity_lead_add_edit_0", R.layout.txc_activity_lead_add_edit);
      layoutTags.put("layout/txc_activity_lead_detail_0", R.layout.txc_activity_lead_detail);
      layoutTags.put("layout/txc_activity_lead_list_0", R.layout.txc_activity_lead_list);
      layoutTags.put("layout/txc_activity_lead_pull_record_0", R.layout.txc_activity_lead_pull_record);
      layoutTags.put("layout/txc_activity_third_dial_0", R.layout.txc_activity_third_dial);
      layoutTags.put("layout/txc_cell_choose_class_0", R.layout.txc_cell_choose_class);
      layoutTags.put("layout/txc_cell_choose_class_selected_0", R.layout.txc_cell_choose_class_selected);
      layoutTags.put("layout/txc_cell_choose_fans_0", R.layout.txc_cell_choose_fans);
      layoutTags.put("layout/txc_cell_choose_group_0", R.layout.txc_cell_choose_group);
      layoutTags.put("layout/txc_cell_choose_student_0", R.layout.txc_cell_choose_student);
      layoutTags.put("layout/txc_cell_class_student_grid_0", R.layout.txc_cell_class_student_grid);
      layoutTags.put("layout/txc_cell_class_student_section_0", R.layout.txc_cell_class_student_section);
      layoutTags.put("layout/txc_cell_lead_list_0", R.layout.txc_cell_lead_list);
      layoutTags.put("layout/txc_cell_lead_pull_record_0", R.layout.txc_cell_lead_pull_record);
      layoutTags.put("layout/txc_cell_student_comment_record_0", R.layout.txc_cell_student_comment_record);
      layoutTags.put("layout/txc_cell_trace_0", R.layout.txc_cell_trace);
      layoutTags.put("layout/txc_fragment_base_filter_list_0", R.layout.txc_fragment_base_filter_list);
      layoutTags.put("layout/txc_fragment_dialog_class_student_grid_0", R.layout.txc_fragment_dialog_class_student_grid);
      layoutTags.put("layout/txc_fragment_search_choose_0", R.layout.txc_fragment_search_choose);
    }
  }
}
