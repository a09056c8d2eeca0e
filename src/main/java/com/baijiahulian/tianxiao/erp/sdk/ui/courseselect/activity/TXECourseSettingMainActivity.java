/*
 * Shows a course list under a four-tab drop-down filter (status, type, category, teacher) and
 * keeps the chosen filters in fields that the tab panels, the removable tag chips and the list
 * fragment all share. Each panel's click or confirm callback updates its field, redraws the chip
 * strip, then calls refreshCourseList, which copies status, type, category ids and teacher ids
 * into the fragment and reloads it. Tapping a chip clears that one filter and refreshes. The
 * onEventMainThread handlers and the static helpers read or change the same state. initFilters
 * must run before addCourseListFragment so that statusId is set when the fragment's bundle is
 * built.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgCategoryCourseNumListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CategoryListPresenter;
import unnamed.CourseListFragment;
import unnamed.CourseStatusFilterAdapter;
import unnamed.CourseTypeFilterMenu;
import unnamed.ItemClickListener;
import unnamed.OnConfirmListener;
import unnamed.RemovedEvent;
import unnamed.NameChangedEvent;
import unnamed.TeacherFilter;
import unnamed.TimedKey;
import unnamed.TimedMessage;
import unnamed.TimestampedTask;

/**
 * Acts as the drop-down menu's tab view provider and content height provider, so the menu calls
 * back into getTabView and getContentHeight with a tab position from 0 to 3.
 */
public class TXECourseSettingMainActivity extends BaseTitleActivity implements
    TXDropDownMenu.TabViewProvider,
    TXDropDownMenu.ContentHeightProvider {
  public static final String TAG = TXECourseSettingMainActivity.class.getSimpleName();
  /**
   * Array order is the tab position order that getTabView and getContentHeight branch on: 0
   * status, 1 type, 2 category, 3 teacher.
   */
  public String[] tabTitles;

  public LinearLayout tagContainer;
  public View filterScroll;
  public View filterDivider;

  public TXDropDownMenu dropDownMenu4;
  public CourseStatusFilterAdapter statusPanel;
  public CourseTypeFilterMenu typePanel;
  public CategoryListPresenter categoryPanel;
  public TeacherFilter teacherPanel;

  /**
   * The two defaults are the values that tapping a status or type chip restores.
   */
  public TXFilterDataModel defaultStatus;
  public TXFilterDataModel defaultType;
  public TXFilterDataModel selectedStatus;
  public TXFilterDataModel selectedType;
  /**
   * Both lists are created in initFilters, so they are null until it has run, and they are later
   * cleared and refilled rather than replaced.
   */
  public List<TXFilterDataModel> selectedCategories;
  public List<TXFilterDataModel> selectedTeachers;

  public int statusId = 0; // 上课中
  /**
   * -1 is the default type's id; rebuilding the chips skips the type chip while typeId holds this
   * value.
   */
  public int typeId = -1; // 全部

  public CourseListFragment courseListFragment;

  @Override
  public boolean isParamsValid() {
    setContentView(R.layout.txe_activity_course_list);
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dropDownMenu4 = (TXDropDownMenu) findViewById(R.id.txe_activity_course_main_drop_menu);
    filterScroll = findViewById(R.id.txe_activity_course_main_hsll_filter);
    tagContainer = (LinearLayout) findViewById(R.id.txe_activity_course_main_ll_tags);
    filterDivider = findViewById(R.id.txe_activity_course_main_hsll_divider);

    // Order matters: initFilters fills statusId and the selection lists, and addCourseListFragment
    // reads statusId into its bundle.
    initActionBar();
    initFilters();
    addCourseListFragment();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  public final void initActionBar() {
    setDefaultBackButton();
    setSearchText(getString(R.string.txe_course_search_course_name));
    setSearchClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TXECourseSearchActivity.start(TXECourseSettingMainActivity.this);
      }
    });
    // Both menu items appear only when the account has this permission; their ids 0 and 1 are the
    // cases the click switch below handles.
    if (TXAccountManager.getInstance().hasPermission(116L)) {
      MenuItem itemAdd = new MenuItem();
      itemAdd.type = 0;
      itemAdd.id = 0;
      itemAdd.iconRes = R.drawable.txe_ic_add_course_u2;
      itemAdd.title = getString(R.string.txe_course_add_course);
      MenuItem itemManage = new MenuItem();
      itemManage.type = 0;
      itemManage.id = 1;
      itemManage.iconRes = R.drawable.txe_ic_category_manage_u2;
      itemManage.title = getString(R.string.txe_course_category_manage);
      setCustomMenuItems(new MenuItem[]{itemAdd, itemManage}, new OnMenuClickListener() {
        @Override
        public void onMenuClick(int id, Object data) {
          switch (id) {
            case 0:
              TXEAddEditCourseActivity.startAdd(TXECourseSettingMainActivity.this);
              break;
            case 1:
              TXECourseCategoryManageActivity.launch(TXECourseSettingMainActivity.this);
              break;
          }
        }
      });
    }
  }

  public final void initFilters() {
    // Tab 0 starts with the same title string as the default status, so the closed tab matches the
    // initial selection.
    tabTitles = new String[]{getString(R.string.txe_course_status_doing), getString(R.string.txe_course_type), getString(R.string.txe_course_category), getString(R.string.txe_teaching_teacher)};
    dropDownMenu4.setTabs(tabTitles);
    dropDownMenu4.setOnTabClickListener(this);
    dropDownMenu4.setGetContentHeight(this);

    // 课程状态
    defaultStatus = new TXEBaseFilterDataModel();
    ((TXEBaseFilterDataModel) defaultStatus).title = getString(R.string.txe_course_status_doing);
    ((TXEBaseFilterDataModel) defaultStatus).id = 0L;
    // selectedStatus and statusId are kept in step; statusId is the model id narrowed to int.
    selectedStatus = defaultStatus;
    statusId = (int) selectedStatus.getId();
    statusPanel = new CourseStatusFilterAdapter(this, dropDownMenu4);
    statusPanel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
      @Override
      public void onItemClick(TXFilterDataModel item) {
        // Null items and a tap on the status already chosen are ignored, so no extra reload
        // happens. A status change updates the fields but does not redraw the chips.
        if (item == null) {
          return;
        }
        if (statusId == (int) item.getId()) {
          return;
        }
        selectedStatus = item;
        statusId = (int) item.getId();
        refreshCourseList();
      }
    });

    // 课程类型
    defaultType = new TXEBaseFilterDataModel();
    ((TXEBaseFilterDataModel) defaultType).title = getString(R.string.tx_filter_no_limit);
    ((TXEBaseFilterDataModel) defaultType).id = -1L;
    selectedType = defaultType;
    typeId = (int) selectedType.getId();
    typePanel = new CourseTypeFilterMenu(this, dropDownMenu4);
    typePanel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
      @Override
      public void onItemClick(TXFilterDataModel item) {
        if (item == null) {
          return;
        }
        if (typeId == (int) item.getId()) {
          return;
        }
        selectedType = item;
        typeId = (int) item.getId();
        // Clears every chip and re-adds them from the fields in the fixed order type, categories,
        // teachers; the strip is hidden first and addTagView shows it again when it adds a chip.
        tagContainer.removeAllViews();
        filterScroll.setVisibility(View.GONE);
        filterDivider.setVisibility(View.GONE);
        // No chip is shown for the "no limit" default of -1; choosing a type with id 3, for
        // example, adds one chip with type code 1.
        if (selectedType != null && -1 != selectedType.getId()) {
          addTagView(selectedType.getId(), selectedType.getTitle(), 1);
        }
        for (TXFilterDataModel data : selectedCategories) {
          addTagView(data.getId(), data.getTitle(), 2);
        }
        for (TXFilterDataModel data : selectedTeachers) {
          addTagView(data.getId(), data.getTitle(), 3);
        }
        refreshCourseList(); // 类型切换
      }
    });

    // 分类
    selectedCategories = new ArrayList<>();
    categoryPanel = new CategoryListPresenter(this, dropDownMenu4);
    categoryPanel.setOnConfirmListener(new OnConfirmListener() {
      @Override
      public void onConfirm(Object o) {
        // The payload is cast unchecked to a list of filter models, so the panel must pass that
        // type.
        if (o == null) {
          return;
        }
        tagContainer.removeAllViews();
        filterScroll.setVisibility(View.GONE);
        filterDivider.setVisibility(View.GONE);
        if (selectedType != null && -1 != selectedType.getId()) {
          addTagView(selectedType.getId(), selectedType.getTitle(), 1);
        }

        // The confirmed list replaces the whole category selection rather than adding to it.
        selectedCategories.clear();
        selectedCategories.addAll((List<TXFilterDataModel>) o);
        for (TXFilterDataModel model : selectedCategories) {
          addTagView(model.getId(), model.getTitle(), 2);
        }
        for (TXFilterDataModel data : selectedTeachers) {
          addTagView(data.getId(), data.getTitle(), 3);
        }

        refreshCourseList(); // 二级分类切换
      }
    });

    // 授课老师
    selectedTeachers = new ArrayList<>();
    teacherPanel = new TeacherFilter(this, dropDownMenu4);
    teacherPanel.setOnConfirmListener(new OnConfirmListener() {
      @Override
      public void onConfirm(Object o) {
        if (o == null) {
          return;
        }
        tagContainer.removeAllViews();
        filterScroll.setVisibility(View.GONE);
        filterDivider.setVisibility(View.GONE);
        if (selectedType != null && -1 != selectedType.getId()) {
          addTagView(selectedType.getId(), selectedType.getTitle(), 1);
        }

        for (TXFilterDataModel data : selectedCategories) {
          addTagView(data.getId(), data.getTitle(), 2);
        }

        // As with categories, the confirmed teacher list replaces the previous selection
        // completely.
        selectedTeachers.clear();
        selectedTeachers.addAll((List<TXFilterDataModel>) o);
        for (TXFilterDataModel model : selectedTeachers) {
          addTagView(model.getId(), model.getTitle(), 3);
        }
        refreshCourseList(); // 老师切换
      }
    });
  }

  public final void addCourseListFragment() {
    Bundle bundle = new Bundle();
    // Only the initial status goes into the bundle; type, categories and teachers reach the
    // fragment through refreshCourseList.
    bundle.putInt("course_status", statusId);
    // An existing fragment instance is reused rather than created again.
    if (courseListFragment == null) {
      courseListFragment = CourseListFragment.newInstance(bundle, this);
    }
    // commitAllowingStateLoss lets the add go through even after the activity state has been
    // saved, at the cost that the transaction may be lost if that state is restored.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.txe_course_list_fl, courseListFragment, TAG)
        .commitAllowingStateLoss();
  }

  // 按当前筛选条件刷新课程列表
  public final void refreshCourseList() {
    // Does nothing until the fragment is attached; field changes made before then stay in place
    // and are applied on the next refresh.
    if (courseListFragment != null && courseListFragment.isAdded()) {
      courseListFragment.setCourseStatus(statusId);
      courseListFragment.setDisplayStatus(typeId);

      // Categories are sent as ids only, for example selected categories 5 and 8 become [5, 8].
      List<Long> groupIds = new ArrayList<>();
      for (TXFilterDataModel model : selectedCategories) {
        groupIds.add(model.getId());
      }
      courseListFragment.setGroupIds(groupIds);

      // Teacher ids are collected the same way and handed to the fragment through setExcludeIds.
      List<Long> excludeIds = new ArrayList<>();
      for (TXFilterDataModel model : selectedTeachers) {
        excludeIds.add(model.getId());
      }
      courseListFragment.setExcludeIds(excludeIds);

      courseListFragment.refreshList();
    }
  }

  /**
   * 添加标签
   *
   * @param type  0、状态  1、类型  2、二级分类  3、老师
   */
  public final void addTagView(final long id, final String title, final int type) {
    // Inflating with tagContainer as parent but not attached gives the view LinearLayout params,
    // which the cast on the next line relies on.
    final View labelLayout = LayoutInflater.from(HubbleStatisticsSDK.getContext()).inflate(R.layout.tx_layout_label_blue_u3, tagContainer, false);
    LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelLayout.getLayoutParams();
    labelParams.rightMargin = (int) getResources().getDimension(R.dimen.tx_padding_lr);
    labelLayout.setLayoutParams(labelParams);
    ((TextView) labelLayout.findViewById(R.id.tx_label_text)).setText(title);
    // The strip and divider become visible whenever at least one chip is added.
    filterScroll.setVisibility(View.VISIBLE);
    filterDivider.setVisibility(View.VISIBLE);
    tagContainer.addView(labelLayout);
    // The listener captures id and type, so each chip knows which filter it clears.
    labelLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tagContainer.removeView(labelLayout);
        // Types 0 and 1 reset the status or type to its default; types 2 and 3 remove the matching
        // entry from their list.
        if (0 == type) {
          selectedStatus = defaultStatus;
          statusId = (int) selectedStatus.getId();
        } else if (1 == type) {
          selectedType = defaultType;
          typeId = (int) selectedType.getId();
        } else if (2 == type) {
          // Only the first model with a matching id is removed, and the break ends the loop right
          // after the removal so iteration does not go on over the changed list.
          for (TXFilterDataModel model : selectedCategories) {
            if (model.getId() == id) {
              selectedCategories.remove(model);
              break;
            }
          }
        } else if (3 == type) {
          for (TXFilterDataModel model : selectedTeachers) {
            if (model.getId() == id) {
              selectedTeachers.remove(model);
              break;
            }
          }
        }
        // The strip is hidden again once the last chip is gone.
        if (tagContainer.getChildCount() <= 0) {
          filterScroll.setVisibility(View.GONE);
          filterDivider.setVisibility(View.GONE);
        }

        refreshCourseList(); //tag删除
      }
    });
  }

  /**
   * 删除全部标签，重新添加
   */
  public final void rebuildTags() {
    // Status never gets a chip here; only a non-default type, each category and each teacher do.
    tagContainer.removeAllViews();
    filterScroll.setVisibility(View.GONE);
    filterDivider.setVisibility(View.GONE);
    if (selectedType != null && -1 != selectedType.getId()) {
      addTagView(selectedType.getId(), selectedType.getTitle(), 1);
    }
    for (TXFilterDataModel data : selectedCategories) {
      addTagView(data.getId(), data.getTitle(), 2);
    }
    for (TXFilterDataModel data : selectedTeachers) {
      addTagView(data.getId(), data.getTitle(), 3);
    }
  }

  @Override
  public View getTabView(int position) {
    View view = null;

    // Each time a tab opens, its panel is re-initialised with the current selection so it shows
    // what is chosen. The status and type panels also call loadData, and the category and teacher
    // panels do not.
    if (0 == position) {
      statusPanel.initData(position, selectedStatus);
      statusPanel.loadData();
      view = statusPanel.getView();
    } else if (1 == position) {
      typePanel.initData(position, selectedType);
      typePanel.loadData();
      view = typePanel.getView();
    } else if (2 == position) {
      categoryPanel.initData(position, selectedCategories);
      view = categoryPanel.getView();
    } else if (3 == position) {
      // 授课老师
      teacherPanel.initData(position, selectedTeachers);
      view = teacherPanel.getView();
    }
    return view;
  }

  @Override
  public int getContentHeight(int position) {
    // The status and type panels fill the height; the other tabs get 100.
    if (position == 0 || 1 == position) {
      return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    return 100;
  }

  /**
   * These static helpers give other code direct access to the activity's filter state and chip
   * strip.
   */
  public static void refreshFragmentFromActivity(TXECourseSettingMainActivity activity) {
    activity.refreshCourseList();
  }

  public static void getSubTagFromActivity(TXECourseSettingMainActivity activity, long id, String title, int type) {
    activity.addTagView(id, title, type);
  }

  /**
   * 获取LinearLayout
   */
  public static LinearLayout getTagContainerFromActivity(TXECourseSettingMainActivity activity) {
    return activity.tagContainer;
  }

  public static View getFilterScrollFromActivity(TXECourseSettingMainActivity activity) {
    return activity.filterScroll;
  }

  public static View getFilterDivider(TXECourseSettingMainActivity activity) {
    return activity.filterDivider;
  }

  public static int getStatusId(TXECourseSettingMainActivity activity) {
    return activity.statusId;
  }

  /**
   * The setters only store and return the value; they neither redraw the chips nor refresh the
   * list.
   */
  public static int setStatusId(TXECourseSettingMainActivity activity, int id) {
    activity.statusId = id;
    return activity.statusId;
  }

  public static int getTypeId(TXECourseSettingMainActivity activity) {
    return activity.typeId;
  }

  public static int setTypeId(TXECourseSettingMainActivity activity, int id) {
    activity.typeId = id;
    return activity.typeId;
  }

  public static TXFilterDataModel getSelectedStatus(TXECourseSettingMainActivity activity) {
    return activity.selectedStatus;
  }

  public static TXFilterDataModel setSelectedStatus(TXECourseSettingMainActivity activity, TXFilterDataModel model) {
    activity.selectedStatus = model;
    return activity.selectedStatus;
  }

  public static TXFilterDataModel getSelectedType(TXECourseSettingMainActivity activity) {
    return activity.selectedType;
  }

  public static TXFilterDataModel setSelectedType(TXECourseSettingMainActivity activity, TXFilterDataModel model) {
    activity.selectedType = model;
    return activity.selectedType;
  }

  /**
   * These return the live lists, so changes made through them show up in the next chip rebuild or
   * refresh.
   */
  public static List<TXFilterDataModel> getSelectedCategories(TXECourseSettingMainActivity activity) {
    return activity.selectedCategories;
  }

  public static List<TXFilterDataModel> getSelectedTeachers(TXECourseSettingMainActivity activity) {
    return activity.selectedTeachers;
  }

  public static TXFilterDataModel getDefaultStatus(TXECourseSettingMainActivity activity) {
    return activity.defaultStatus;
  }

  public static TXFilterDataModel getDefaultType(TXECourseSettingMainActivity activity) {
    return activity.defaultType;
  }


  /**
   * Copies the campus from the context into the intent before starting the activity.
   */
  public static void start(CampusContext context) {
    Intent intent = new Intent(context.getAndroidContext(), TXECourseSettingMainActivity.class);
    CampusUtils.putCampusToIntent(intent, context);
    context.getAndroidContext().startActivity(intent);
  }

  /**
   * Any TimedMessage reloads the list with the current filters.
   */
  public void onEventMainThread(final TimedMessage event) {
    refreshCourseList();
  }

  public void onEventMainThread(final NameChangedEvent event) {
    if (event != null) {
      String name = event.name;
    }
  }

  /**
   * When the removed id matches a selected category, that category is dropped, the chips are
   * rebuilt and the list is refreshed; the break stops the loop after that removal.
   */
  public void onEventMainThread(RemovedEvent event_removed) {
    for (TXFilterDataModel data : selectedCategories) {
      if (event_removed.id == data.getId()) {
        selectedCategories.remove(data);
        rebuildTags();
        refreshCourseList();
        break;
      }
    }
  }

  public void onEventMainThread(TimestampedTask event) {
    refreshCourseList();
  }

  /**
   * The event's timestamp is compared with the category ids. On a match with a Data model, its
   * groupName becomes the event key and the chips and list are redrawn. A match of any other type
   * only ends the loop.
   */
  public void onEventMainThread(TimedKey event) {
    for (TXFilterDataModel data : selectedCategories) {
      if (event.timestamp == data.getId()) {
        if (data instanceof TXEOrgCategoryCourseNumListModel.Data) {
          TXEOrgCategoryCourseNumListModel.Data temp = (TXEOrgCategoryCourseNumListModel.Data) data;
          temp.groupName = event.key;
          rebuildTags();
          refreshCourseList();
        }
        break;
      }
    }
  }
}
