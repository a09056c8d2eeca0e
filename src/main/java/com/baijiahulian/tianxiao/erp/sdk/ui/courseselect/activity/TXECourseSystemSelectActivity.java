/*
 * Single-choice picker that loads TXAttrModel items once, filters that cached list locally for
 * later searches, marks the item whose id matches the one it was opened with, and returns the
 * tapped item. start passes the current id under "intent.id", and preInit reads it along with the
 * loader. The first search fetches the list into allItems and later searches filter it. A click
 * puts the item under "intent.item" with RESULT_OK and finishes.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CourseRequestManager;
import unnamed.CourseSystemViewHolder;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.SingleSelectActivity;

public class TXECourseSystemSelectActivity extends SingleSelectActivity<TXAttrModel> implements CourseSystemViewHolder.SelectionChecker {
  public CourseRequestManager dataLoader;
  public long selectedId;
  public List<TXAttrModel> allItems;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paging is off; createLoadMoreTask also returns null.
    listView.setLoadMoreEnabled(false);
    setDefaultBackButton();
    setTitle(R.string.txe_course_system_select_title);
  }

  @Override
  public void preInit() {
    super.preInit();
    // The id falls back to -1 when none is passed, so nothing is marked unless an item has id -1.
    selectedId = getIntent().getLongExtra("intent.id", -1L);
    dataLoader = CampusComponents.getInstance(this).getAttendanceService();
  }

  @Override
  public CellHolder<TXAttrModel> onCreateCell(int viewType) {
    return new CourseSystemViewHolder(this, this);
  }

  @Override
  public RequestHandle createSearchTask(String keyword) {
    // The cache is used once it holds items, and no request handle is returned then. An empty or
    // failed load leaves the cache empty, so the next search fetches again.
    if (allItems != null && !allItems.isEmpty()) {
      filterItems(keyword);
      return null;
    }
    return loadData();
  }

  public final RequestHandle loadData() {
    return dataLoader.fetchAttr(this, new ServiceDataRequester.ListCallback<TXAttrModel>() {
      @Override
      public void onListResult(RequestResult response, List<TXAttrModel> list, Object paging) {
        // Results that arrive after the screen is no longer active are dropped.
        if (!isActive()) {
          return;
        }
        // Code 0 means success: the list is cached for filtering and shown. Any other code shows
        // the error and leaves the cache unchanged.
        if (response.code == 0L) {
          allItems = list;
          setItems(list);
        } else {
          showError(response.code, response.message);
        }
      }
    }, null);
  }

  public final void filterItems(String keyword) {
    // A null or empty keyword shows everything. Other keywords are trimmed and matched
    // case-sensitively with contains, so "  Ma " matches "Math", and a keyword of only spaces
    // trims to "", which every name contains.
    if (TextUtils.isEmpty(keyword)) {
      setItems(allItems);
    } else {
      List<TXAttrModel> list = new ArrayList<>();
      String s = keyword.trim();
      for (TXAttrModel item : allItems) {
        if (item.name.contains(s)) {
          list.add(item);
        }
      }
      setItems(list);
    }
  }

  @Override
  public RequestHandle createLoadMoreTask(TXAttrModel item) {
    return null;
  }

  @Override
  public boolean isSelected(TXAttrModel item) {
    if (item == null) {
      return false;
    }
    return item.id == selectedId;
  }

  @Override
  public void onItemClick(TXAttrModel data, View cellView) {
    super.onItemClick(data, cellView);
    Intent intent = new Intent();
    intent.putExtra("intent.item", data);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  public static void start(Activity activity, long id, int requestId, CampusContext campusContext) {
    Intent intent = new Intent(activity, TXECourseSystemSelectActivity.class);
    intent.putExtra("intent.id", id);
    CampusUtils.putCampusToIntent(intent, campusContext);
    activity.startActivityForResult(intent, requestId);
  }
}
