/*
 * Maps this module's 27 layout resource ids to their view binding classes. getDataBinder turns a
 * resource id into a local index from 1 to 27 through layoutIdMap, then checks that the root
 * view's tag equals the expected "layout/<name>_0" string before constructing the binding.
 * getLayoutId does the reverse lookup, from tag string to resource id, through
 * InnerLayoutIdLookup. The static tables and the switch must be kept in step: each layout needs an
 * entry in layoutIdMap, a matching case, and the same tag string as a key in sKeys.
 */
package com.baijiahulian.tianxiao.welive.sdk;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CategoryItemBinding;
import unnamed.TxwlItemLessonCategoryManageBinding;
import unnamed.TxwlActivityLiveDiscussBindingImpl;
import unnamed.TxwlActivityRoomHomeBindingImpl;
import unnamed.DataBinderMapper;
import android.databinding.DataBindingComponent;
import unnamed.DiscussBinding;
import unnamed.InviteCardBinding;
import unnamed.RecordInputBinding;
import unnamed.LiveLessonBinding;
import unnamed.LessonDescBinding;
import unnamed.LessonItemBinding;
import unnamed.TxwlActivityLessonEditBindingImpl;
import unnamed.TxwlLayoutLessonInputPasswordBinding;
import unnamed.LessonTitleBinding;
import unnamed.TxwlActivityLessonStudentListBinding;
import unnamed.LiveIntroduceBinding;
import unnamed.LoadingRecyclerBinding;
import unnamed.RecyclerStateBinding;
import unnamed.RoomDescriptionBinding;
import unnamed.RoomInfoBinding;
import unnamed.TxwlLayoutRoomSettingQrcodeBindingImpl;
import unnamed.RoomTitleBinding;
import unnamed.SendingItemBinding;
import unnamed.TitleFragmentBinding;
import unnamed.VideoMessageItemBinding;
import unnamed.WeliveAudienceItemBinding;
import unnamed.WeliveCategoryBinding;
import unnamed.WeliveMessageItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, which is why local indexes start at 1: an
   * index of 0 means the layout does not belong to this mapper.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(27);
 static {
         // The index links a layout to its case below; for example R.layout.txwl_item_lesson maps
         // to 20, and case 20 builds a LessonItemBinding.
         layoutIdMap.put(R.layout.txwl_acitivty_guide, 1);
         layoutIdMap.put(R.layout.txwl_activity_lesson_create, 2);
         layoutIdMap.put(R.layout.txwl_activity_lesson_desc, 3);
         layoutIdMap.put(R.layout.txwl_activity_lesson_edit, 4);
         layoutIdMap.put(R.layout.txwl_activity_lesson_history_live, 5);
         layoutIdMap.put(R.layout.txwl_activity_lesson_introduce, 6);
         layoutIdMap.put(R.layout.txwl_activity_lesson_manage_category, 7);
         layoutIdMap.put(R.layout.txwl_activity_lesson_name, 8);
         layoutIdMap.put(R.layout.txwl_activity_lesson_student_list, 9);
         layoutIdMap.put(R.layout.txwl_activity_live_discuss, 10);
         layoutIdMap.put(R.layout.txwl_activity_room_home, 11);
         layoutIdMap.put(R.layout.txwl_activity_room_setting, 12);
         layoutIdMap.put(R.layout.txwl_activity_room_setting_desc, 13);
         layoutIdMap.put(R.layout.txwl_activity_room_setting_name, 14);
         layoutIdMap.put(R.layout.txwl_fragment_blackboard_image, 15);
         layoutIdMap.put(R.layout.txwl_fragment_blackboard_video, 16);
         layoutIdMap.put(R.layout.txwl_item_blackboard, 17);
         layoutIdMap.put(R.layout.txwl_item_blackboard_video, 18);
         layoutIdMap.put(R.layout.txwl_item_discuss, 19);
         layoutIdMap.put(R.layout.txwl_item_lesson, 20);
         layoutIdMap.put(R.layout.txwl_item_lesson_category, 21);
         layoutIdMap.put(R.layout.txwl_item_lesson_category_manage, 22);
         layoutIdMap.put(R.layout.txwl_item_lesson_student, 23);
         layoutIdMap.put(R.layout.txwl_layout_key_board_bar, 24);
         layoutIdMap.put(R.layout.txwl_layout_lesson_input_password, 25);
         layoutIdMap.put(R.layout.txwl_layout_lesson_live_header, 26);
         layoutIdMap.put(R.layout.txwl_layout_room_setting_qrcode, 27);
  }
  /**
   * Builds a new list on each call holding two other mappers, the data binding library's base
   * adapters mapper and the base module's mapper, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
   ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
   result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
   result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
   return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The tag must match exactly, including the "_0" suffix; no other variant of the layout is
        // accepted here.
        case  1:
          if ("layout/txwl_acitivty_guide_0".equals(tag)) {
            return new TitleFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_acitivty_guide is invalid. Received: " + tag);
        case  2:
          if ("layout/txwl_activity_lesson_create_0".equals(tag)) {
            return new LiveLessonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_create is invalid. Received: " + tag);
        case  3:
          if ("layout/txwl_activity_lesson_desc_0".equals(tag)) {
            return new LessonDescBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_desc is invalid. Received: " + tag);
        case  4:
          if ("layout/txwl_activity_lesson_edit_0".equals(tag)) {
            return new TxwlActivityLessonEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_edit is invalid. Received: " + tag);
        case  5:
          if ("layout/txwl_activity_lesson_history_live_0".equals(tag)) {
            return new DiscussBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_history_live is invalid. Received: " + tag);
        case  6:
          if ("layout/txwl_activity_lesson_introduce_0".equals(tag)) {
            return new LiveIntroduceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_introduce is invalid. Received: " + tag);
        case  7:
          if ("layout/txwl_activity_lesson_manage_category_0".equals(tag)) {
            return new WeliveCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_manage_category is invalid. Received: " + tag);
        case  8:
          if ("layout/txwl_activity_lesson_name_0".equals(tag)) {
            return new LessonTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_name is invalid. Received: " + tag);
        case  9:
          if ("layout/txwl_activity_lesson_student_list_0".equals(tag)) {
            return new TxwlActivityLessonStudentListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_lesson_student_list is invalid. Received: " + tag);
        case  10:
          if ("layout/txwl_activity_live_discuss_0".equals(tag)) {
            return new TxwlActivityLiveDiscussBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_live_discuss is invalid. Received: " + tag);
        case  11:
          if ("layout/txwl_activity_room_home_0".equals(tag)) {
            return new TxwlActivityRoomHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_room_home is invalid. Received: " + tag);
        case  12:
          if ("layout/txwl_activity_room_setting_0".equals(tag)) {
            return new RoomInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_room_setting is invalid. Received: " + tag);
        case  13:
          if ("layout/txwl_activity_room_setting_desc_0".equals(tag)) {
            return new RoomDescriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_room_setting_desc is invalid. Received: " + tag);
        case  14:
          if ("layout/txwl_activity_room_setting_name_0".equals(tag)) {
            return new RoomTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_activity_room_setting_name is invalid. Received: " + tag);
        case  15:
          if ("layout/txwl_fragment_blackboard_image_0".equals(tag)) {
            return new RecyclerStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_fragment_blackboard_image is invalid. Received: " + tag);
        case  16:
          if ("layout/txwl_fragment_blackboard_video_0".equals(tag)) {
            return new LoadingRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_fragment_blackboard_video is invalid. Received: " + tag);
        case  17:
          if ("layout/txwl_item_blackboard_0".equals(tag)) {
            return new SendingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_blackboard is invalid. Received: " + tag);
        case  18:
          if ("layout/txwl_item_blackboard_video_0".equals(tag)) {
            return new VideoMessageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_blackboard_video is invalid. Received: " + tag);
        case  19:
          if ("layout/txwl_item_discuss_0".equals(tag)) {
            return new WeliveMessageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_discuss is invalid. Received: " + tag);
        case  20:
          if ("layout/txwl_item_lesson_0".equals(tag)) {
            return new LessonItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_lesson is invalid. Received: " + tag);
        case  21:
          if ("layout/txwl_item_lesson_category_0".equals(tag)) {
            return new CategoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_lesson_category is invalid. Received: " + tag);
        case  22:
          if ("layout/txwl_item_lesson_category_manage_0".equals(tag)) {
            return new TxwlItemLessonCategoryManageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_lesson_category_manage is invalid. Received: " + tag);
        case  23:
          if ("layout/txwl_item_lesson_student_0".equals(tag)) {
            return new WeliveAudienceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_item_lesson_student is invalid. Received: " + tag);
        case  24:
          if ("layout/txwl_layout_key_board_bar_0".equals(tag)) {
            return new RecordInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_layout_key_board_bar is invalid. Received: " + tag);
        case  25:
          if ("layout/txwl_layout_lesson_input_password_0".equals(tag)) {
            return new TxwlLayoutLessonInputPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_layout_lesson_input_password is invalid. Received: " + tag);
        case  26:
          if ("layout/txwl_layout_lesson_live_header_0".equals(tag)) {
            return new InviteCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_layout_lesson_live_header is invalid. Received: " + tag);
        // Cases 1 to 27 cover every value stored in layoutIdMap, so any positive index either
        // returns a binding or throws.
        case  27:
          if ("layout/txwl_layout_room_setting_qrcode_0".equals(tag)) {
            return new TxwlLayoutRoomSettingQrcodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for txwl_layout_room_setting_qrcode is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId has no entry in layoutIdMap, since every mapped index returns or
    // throws above.
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  /**
   * Being a nested static class, its HashMap is built on the first access to sKeys, which happens
   * in getLayoutId, rather than when the outer class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same strings getDataBinder compares against view tags, so renaming a tag
     * means changing it in both places.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);
    static {
      sKeys.put("layout/txwl_acitivty_guide_0", R.layout.txwl_acitivty_guide);
      sKeys.put("layout/txwl_activity_lesson_create_0", R.layout.txwl_activity_lesson_create);
      sKeys.put("layout/txwl_activity_lesson_desc_0", R.layout.txwl_activity_lesson_desc);
      sKeys.put("layout/txwl_activity_lesson_edit_0", R.layout.txwl_activity_lesson_edit);
      sKeys.put("layout/txwl_activity_lesson_history_live_0", R.layout.txwl_activity_lesson_history_live);
      sKeys.put("layout/txwl_activity_lesson_introduce_0", R.layout.txwl_activity_lesson_introduce);
      sKeys.put("layout/txwl_activity_lesson_manage_category_0", R.layout.txwl_activity_lesson_manage_category);
      sKeys.put("layout/txwl_activity_lesson_name_0", R.layout.txwl_activity_lesson_name);
      sKeys.put("layout/txwl_activity_lesson_student_list_0", R.layout.txwl_activity_lesson_student_list);
      sKeys.put("layout/txwl_activity_live_discuss_0", R.layout.txwl_activity_live_discuss);
      sKeys.put("layout/txwl_activity_room_home_0", R.layout.txwl_activity_room_home);
      sKeys.put("layout/txwl_activity_room_setting_0", R.layout.txwl_activity_room_setting);
      sKeys.put("layout/txwl_activity_room_setting_desc_0", R.layout.txwl_activity_room_setting_desc);
      sKeys.put("layout/txwl_activity_room_setting_name_0", R.layout.txwl_activity_room_setting_name);
      sKeys.put("layout/txwl_fragment_blackboard_image_0", R.layout.txwl_fragment_blackboard_image);
      sKeys.put("layout/txwl_fragment_blackboard_video_0", R.layout.txwl_fragment_blackboard_video);
      sKeys.put("layout/txwl_item_blackboard_0", R.layout.txwl_item_blackboard);
      sKeys.put("layout/txwl_item_blackboard_video_0", R.layout.txwl_item_blackboard_video);
      sKeys.put("layout/txwl_item_discuss_0", R.layout.txwl_item_discuss);
      sKeys.put("layout/txwl_item_lesson_0", R.layout.txwl_item_lesson);
      sKeys.put("layout/txwl_item_lesson_category_0", R.layout.txwl_item_lesson_category);
      sKeys.put("layout/txwl_item_lesson_category_manage_0", R.layout.txwl_item_lesson_category_manage);
      sKeys.put("layout/txwl_item_lesson_student_0", R.layout.txwl_item_lesson_student);
      sKeys.put("layout/txwl_layout_key_board_bar_0", R.layout.txwl_layout_key_board_bar);
      sKeys.put("layout/txwl_layout_lesson_input_password_0", R.layout.txwl_layout_lesson_input_password);
      sKeys.put("layout/txwl_layout_lesson_live_header_0", R.layout.txwl_layout_lesson_live_header);
      sKeys.put("layout/txwl_layout_room_setting_qrcode_0", R.layout.txwl_layout_room_setting_qrcode);
    }
  }
}
