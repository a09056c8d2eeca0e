/*
 * Turns a layout resource id and an inflated view into the matching typed binding object for 32
 * layouts, and turns a view tag string back into its layout resource id. The `layoutIds` table
 * maps each resource id to a local index from 1 to 32. `getDataBinder` uses that index to pick a
 * switch case, checks the view's tag against the expected string and constructs the binding.
 * `getLayoutId` goes the other way through the `InnerLayoutIdLookup.sKeys` map. Both tables are
 * filled in static initializers, so they are complete before any method here can run.
 */
package com.baijiahulian.tianxiao.marketing.sdk;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityListBinding;
import unnamed.ArticleItemBinding;
import unnamed.TxmActivityWechatMessageEditPartyBindingImpl;
import unnamed.ContactItemBinding;
import unnamed.DataBinderMapper;
import android.databinding.DataBindingComponent;
import unnamed.TxmLayoutWechatMessageHomeDraftTitleBinding;
import unnamed.GridFilterDataBinding;
import unnamed.GroupSmsDetailBinding;
import unnamed.IntroduceTemplateDisplayBinding;
import unnamed.TxmActivityLuckDrawTemplateDisplayBinding;
import unnamed.MessageItemBinding;
import unnamed.MyPartyListBinding;
import unnamed.NotificationTypesBinding;
import unnamed.PartyFilterOnlyTypeBinding;
import unnamed.PartyMakingBinding;
import unnamed.PartyTemplateDisplayBinding;
import unnamed.RecordHeaderBinding;
import unnamed.TxmActivitySelectReceiverBindingImpl;
import unnamed.TxmActivityWechatMessageSelectFansWarningBindingImpl;
import unnamed.SendMessageBinding;
import unnamed.StudentsBinding;
import unnamed.TxmActivityVoteTemplateDisplayBindingImpl;
import unnamed.TxmLayoutWechatMessageEditHolidayBindingImpl;
import unnamed.TxmActivityWechatMessageEditHolidayBindingImpl;
import unnamed.TxmActivityWechatMessageEditHomeworkBindingImpl;
import unnamed.WechatMessageEditOtherBinding;
import unnamed.WechatMessageEditPreviewBinding;
import unnamed.WechatMessageHomeBannerBinding;
import unnamed.TxmActivityWechatMessageHomeBindingImpl;
import unnamed.WechatMessageHomeRecordErrorBinding;
import unnamed.WechatMessageReceiverBinding;
import unnamed.WechatMessageRecordDetailBinding;
import unnamed.TxmActivityWechatMessageSelectReceiverBindingImpl;

/**
 * Keeps three parallel lists that must agree: the `layoutIds` entries, the switch cases in
 * `getDataBinder` and the `sKeys` entries. Adding or removing a layout means editing all three
 * with the same index, tag string and resource id; otherwise a layout either resolves to no
 * binding or fails its tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps `R.layout` ids to local indices 1 to 32. The indices start at 1 because
   * `SparseIntArray.get` returns 0 for a missing key, and the lookups below read 0 as "not a
   * layout of this mapper". The constructor argument 32 is only an initial capacity, not a limit.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(32);

  static {
    // Index order here is the order of the switch cases below. For example,
    // `txm_activity_party_making` gets 5 and so is handled by case 5; the numbers, not the line
    // order, are what must match.
    layoutIds.put(R.layout.txm_activity_group_sms_detail, 1);
    layoutIds.put(R.layout.txm_activity_group_sms_edit_sms, 2);
    layoutIds.put(R.layout.txm_activity_introduce_template_display, 3);
    layoutIds.put(R.layout.txm_activity_luck_draw_template_display, 4);
    layoutIds.put(R.layout.txm_activity_party_making, 5);
    layoutIds.put(R.layout.txm_activity_party_template_display, 6);
    layoutIds.put(R.layout.txm_activity_select_receiver, 7);
    layoutIds.put(R.layout.txm_activity_vote_template_display, 8);
    layoutIds.put(R.layout.txm_activity_wechat_message_edit_holiday, 9);
    layoutIds.put(R.layout.txm_activity_wechat_message_edit_homework, 10);
    layoutIds.put(R.layout.txm_activity_wechat_message_edit_other, 11);
    layoutIds.put(R.layout.txm_activity_wechat_message_edit_party, 12);
    layoutIds.put(R.layout.txm_activity_wechat_message_edit_preview, 13);
    layoutIds.put(R.layout.txm_activity_wechat_message_home, 14);
    layoutIds.put(R.layout.txm_activity_wechat_message_record_detail, 15);
    layoutIds.put(R.layout.txm_activity_wechat_message_select_fans_warning, 16);
    layoutIds.put(R.layout.txm_activity_wechat_message_select_receiver, 17);
    layoutIds.put(R.layout.txm_fragment_group_sms_search_all_receivers, 18);
    layoutIds.put(R.layout.txm_fragment_my_party_list, 19);
    layoutIds.put(R.layout.txm_fragment_template_list, 20);
    layoutIds.put(R.layout.txm_item_wechat_message_draft, 21);
    layoutIds.put(R.layout.txm_item_wechat_message_record, 22);
    layoutIds.put(R.layout.txm_item_wechat_message_student_receiver, 23);
    layoutIds.put(R.layout.txm_layout_party_filter, 24);
    layoutIds.put(R.layout.txm_layout_party_filter_only_type, 25);
    layoutIds.put(R.layout.txm_layout_wechat_message_edit_holiday, 26);
    layoutIds.put(R.layout.txm_layout_wechat_message_edit_homework, 27);
    layoutIds.put(R.layout.txm_layout_wechat_message_home_banner, 28);
    layoutIds.put(R.layout.txm_layout_wechat_message_home_draft_title, 29);
    layoutIds.put(R.layout.txm_layout_wechat_message_home_notification, 30);
    layoutIds.put(R.layout.txm_layout_wechat_message_home_record_error, 31);
    layoutIds.put(R.layout.txm_layout_wechat_message_home_record_title, 32);
  }

  /**
   * Lists the mappers of two other modules; the method only builds the list and does not query
   * them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with two fresh mapper instances is built on every call, so callers can modify
    // what they get back without affecting later calls.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(2);
    dependencies.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * Resolves one root view. Trace for `R.layout.txm_fragment_my_party_list`: `layoutIds` gives 19,
   * the view's tag must be exactly "layout/txm_fragment_my_party_list_0", and a
   * `MyPartyListBinding` is returned. An id not in `layoutIds` skips all checks and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not registered above yields 0 here, including ids that belong to the
    // dependency mappers.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here, so views of other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A null tag fails with a `RuntimeException` for every known layout, before any case is
      // chosen. This is distinct from the `IllegalArgumentException` thrown for a tag that is
      // present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name prefixed by "layout/" and
      // suffixed by "_0". Any other value, including a non-String tag object, fails the `equals`
      // test and ends in an `IllegalArgumentException` whose message includes the received tag.
      switch(localizedLayoutId) {
        case 1: {
          // The comparison is called on the literal, so it works for any tag type. For example, an
          // `Integer` tag simply compares unequal and falls through to the throw.
          if ("layout/txm_activity_group_sms_detail_0".equals(tag)) {
            return new GroupSmsDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_group_sms_detail is invalid. Received: " + tag);
        }
        // The binding class is not derived from the layout name: `txm_activity_group_sms_edit_sms`
        // builds `SendMessageBinding`. When adding a case, take the class from the imports rather
        // than from the layout name.
        case 2: {
          if ("layout/txm_activity_group_sms_edit_sms_0".equals(tag)) {
            return new SendMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_group_sms_edit_sms is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/txm_activity_introduce_template_display_0".equals(tag)) {
            return new IntroduceTemplateDisplayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_introduce_template_display is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/txm_activity_luck_draw_template_display_0".equals(tag)) {
            return new TxmActivityLuckDrawTemplateDisplayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_luck_draw_template_display is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/txm_activity_party_making_0".equals(tag)) {
            return new PartyMakingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_party_making is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/txm_activity_party_template_display_0".equals(tag)) {
            return new PartyTemplateDisplayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_party_template_display is invalid. Received: " + tag);
        }
        // Some cases build `...BindingImpl` classes and others build plain `...Binding` classes.
        // Every case passes the same two arguments, `component` and `view`, in that order.
        case 7: {
          if ("layout/txm_activity_select_receiver_0".equals(tag)) {
            return new TxmActivitySelectReceiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_select_receiver is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/txm_activity_vote_template_display_0".equals(tag)) {
            return new TxmActivityVoteTemplateDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_vote_template_display is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/txm_activity_wechat_message_edit_holiday_0".equals(tag)) {
            return new TxmActivityWechatMessageEditHolidayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_edit_holiday is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/txm_activity_wechat_message_edit_homework_0".equals(tag)) {
            return new TxmActivityWechatMessageEditHomeworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_edit_homework is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/txm_activity_wechat_message_edit_other_0".equals(tag)) {
            return new WechatMessageEditOtherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_edit_other is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/txm_activity_wechat_message_edit_party_0".equals(tag)) {
            return new TxmActivityWechatMessageEditPartyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_edit_party is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/txm_activity_wechat_message_edit_preview_0".equals(tag)) {
            return new WechatMessageEditPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_edit_preview is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/txm_activity_wechat_message_home_0".equals(tag)) {
            return new TxmActivityWechatMessageHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_home is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/txm_activity_wechat_message_record_detail_0".equals(tag)) {
            return new WechatMessageRecordDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_record_detail is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/txm_activity_wechat_message_select_fans_warning_0".equals(tag)) {
            return new TxmActivityWechatMessageSelectFansWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_select_fans_warning is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/txm_activity_wechat_message_select_receiver_0".equals(tag)) {
            return new TxmActivityWechatMessageSelectReceiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_activity_wechat_message_select_receiver is invalid. Received: " + tag);
        }
        // Fragment layouts from index 18 onward are handled exactly like the activity layouts
        // above. Only the tag string and the class differ.
        case 18: {
          if ("layout/txm_fragment_group_sms_search_all_receivers_0".equals(tag)) {
            return new StudentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_fragment_group_sms_search_all_receivers is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/txm_fragment_my_party_list_0".equals(tag)) {
            return new MyPartyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_fragment_my_party_list is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/txm_fragment_template_list_0".equals(tag)) {
            return new ActivityListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_fragment_template_list is invalid. Received: " + tag);
        }
        // Item layouts (21 to 23) use the same single-view path as full screens, so each item's
        // root view must carry its own "layout/..._0" tag.
        case 21: {
          if ("layout/txm_item_wechat_message_draft_0".equals(tag)) {
            return new ArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_item_wechat_message_draft is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/txm_item_wechat_message_record_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_item_wechat_message_record is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/txm_item_wechat_message_student_receiver_0".equals(tag)) {
            return new ContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_item_wechat_message_student_receiver is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/txm_layout_party_filter_0".equals(tag)) {
            return new GridFilterDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_party_filter is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/txm_layout_party_filter_only_type_0".equals(tag)) {
            return new PartyFilterOnlyTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_party_filter_only_type is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/txm_layout_wechat_message_edit_holiday_0".equals(tag)) {
            return new TxmLayoutWechatMessageEditHolidayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_edit_holiday is invalid. Received: " + tag);
        }
        // Layout `txm_layout_wechat_message_edit_homework` binds with
        // `WechatMessageReceiverBinding`, while the activity layout of a similar name (case 10)
        // uses `TxmActivityWechatMessageEditHomeworkBindingImpl`. Keep the two cases distinct when
        // editing.
        case 27: {
          if ("layout/txm_layout_wechat_message_edit_homework_0".equals(tag)) {
            return new WechatMessageReceiverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_edit_homework is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/txm_layout_wechat_message_home_banner_0".equals(tag)) {
            return new WechatMessageHomeBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_home_banner is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/txm_layout_wechat_message_home_draft_title_0".equals(tag)) {
            return new TxmLayoutWechatMessageHomeDraftTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_home_draft_title is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/txm_layout_wechat_message_home_notification_0".equals(tag)) {
            return new NotificationTypesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_home_notification is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/txm_layout_wechat_message_home_record_error_0".equals(tag)) {
            return new WechatMessageHomeRecordErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_home_record_error is invalid. Received: " + tag);
        }
        // The last case, 32, is the highest index placed in `layoutIds`. A new layout would take
        // 33 in the table and a matching case here.
        case 32: {
          if ("layout/txm_layout_wechat_message_home_record_title_0".equals(tag)) {
            return new RecordHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txm_layout_wechat_message_home_record_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from `layoutIds`. Every case in the switch either
    // returns or throws, so a registered id never gets here.
    return null;
  }

  /**
   * Multi-view variant. It returns null when `views` is null or empty, or when the layout id is
   * not registered. For a registered id it requires a tag on the first view, throwing
   * `RuntimeException` if absent, and then still returns null, because no switch follows the
   * check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-unknown convention as in the single-view method applies here.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only `views[0]` is inspected; the tags of the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to an `R.layout` id, returning 0 for a null or unknown tag.
   * For example, "layout/txm_fragment_my_party_list_0" gives
   * `R.layout.txm_fragment_my_party_list`, which `layoutIds` in turn maps to 19.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check runs before the map lookup, so a null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // `HashMap.get` returns null for an absent key. The ternary checks for that before unboxing,
    // which would otherwise throw a `NullPointerException`.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested static holder for the tag-to-id map. Its initializer runs the first time `sKeys` is
   * touched, which here is the first `getLayoutId` call with a non-null tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Public, static and mutable, so any code that changes this map changes `getLayoutId`'s
     * results for the whole process. The 32 is an initial capacity, not a bound on the entry
     * count.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key must be character-for-character the tag string tested in the matching switch
      // case. A typo would make `getLayoutId` return 0 for that tag while `getDataBinder` still
      // expects it.
      sKeys.put("layout/txm_activity_group_sms_detail_0", R.layout.txm_activity_group_sms_detail);
      sKeys.put("layout/txm_activity_group_sms_edit_sms_0", R.layout.txm_activity_group_sms_edit_sms);
      sKeys.put("layout/txm_activity_introduce_template_display_0", R.layout.txm_activity_introduce_template_display);
      sKeys.put("layout/txm_activity_luck_draw_template_display_0", R.layout.txm_activity_luck_draw_template_display);
      sKeys.put("layout/txm_activity_party_making_0", R.layout.txm_activity_party_making);
      sKeys.put("layout/txm_activity_party_template_display_0", R.layout.txm_activity_party_template_display);
      sKeys.put("layout/txm_activity_select_receiver_0", R.layout.txm_activity_select_receiver);
      sKeys.put("layout/txm_activity_vote_template_display_0", R.layout.txm_activity_vote_template_display);
      sKeys.put("layout/txm_activity_wechat_message_edit_holiday_0", R.layout.txm_activity_wechat_message_edit_holiday);
      sKeys.put("layout/txm_activity_wechat_message_edit_homework_0", R.layout.txm_activity_wechat_message_edit_homework);
      sKeys.put("layout/txm_activity_wechat_message_edit_other_0", R.layout.txm_activity_wechat_message_edit_other);
      sKeys.put("layout/txm_activity_wechat_message_edit_party_0", R.layout.txm_activity_wechat_message_edit_party);
      sKeys.put("layout/txm_activity_wechat_message_edit_preview_0", R.layout.txm_activity_wechat_message_edit_preview);
      sKeys.put("layout/txm_activity_wechat_message_home_0", R.layout.txm_activity_wechat_message_home);
      sKeys.put("layout/txm_activity_wechat_message_record_detail_0", R.layout.txm_activity_wechat_message_record_detail);
      sKeys.put("layout/txm_activity_wechat_message_select_fans_warning_0", R.layout.txm_activity_wechat_message_select_fans_warning);
      sKeys.put("layout/txm_activity_wechat_message_select_receiver_0", R.layout.txm_activity_wechat_message_select_receiver);
      sKeys.put("layout/txm_fragment_group_sms_search_all_receivers_0", R.layout.txm_fragment_group_sms_search_all_receivers);
      // Keys follow the same order as `layoutIds`, which makes a missing or extra entry easy to
      // spot when comparing the two tables side by side.
      sKeys.put("layout/txm_fragment_my_party_list_0", R.layout.txm_fragment_my_party_list);
      sKeys.put("layout/txm_fragment_template_list_0", R.layout.txm_fragment_template_list);
      sKeys.put("layout/txm_item_wechat_message_draft_0", R.layout.txm_item_wechat_message_draft);
      sKeys.put("layout/txm_item_wechat_message_record_0", R.layout.txm_item_wechat_message_record);
      sKeys.put("layout/txm_item_wechat_message_student_receiver_0", R.layout.txm_item_wechat_message_student_receiver);
      sKeys.put("layout/txm_layout_party_filter_0", R.layout.txm_layout_party_filter);
      sKeys.put("layout/txm_layout_party_filter_only_type_0", R.layout.txm_layout_party_filter_only_type);
      sKeys.put("layout/txm_layout_wechat_message_edit_holiday_0", R.layout.txm_layout_wechat_message_edit_holiday);
      sKeys.put("layout/txm_layout_wechat_message_edit_homework_0", R.layout.txm_layout_wechat_message_edit_homework);
      sKeys.put("layout/txm_layout_wechat_message_home_banner_0", R.layout.txm_layout_wechat_message_home_banner);
      sKeys.put("layout/txm_layout_wechat_message_home_draft_title_0", R.layout.txm_layout_wechat_message_home_draft_title);
      sKeys.put("layout/txm_layout_wechat_message_home_notification_0", R.layout.txm_layout_wechat_message_home_notification);
      sKeys.put("layout/txm_layout_wechat_message_home_record_error_0", R.layout.txm_layout_wechat_message_home_record_error);
      // Final entry; this map and `layoutIds` each hold 32 entries, one per switch case.
      sKeys.put("layout/txm_layout_wechat_message_home_record_title_0", R.layout.txm_layout_wechat_message_home_record_title);
    }
  }
}
