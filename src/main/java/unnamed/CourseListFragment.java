/*
 * Paged, filterable list of courses with an action menu on each row. initViews reads the filters
 * (status, an optional group id, a category flag) from the arguments and registers for events.
 * onRefresh and onLoadMore both go through reloadList, which keeps at most one request in flight
 * and advances pageIndex on success. Row menus are built by showPopupMenu and carried out by
 * CourseMenuListener through this fragment's public fields. Shelf and delete actions post events
 * that make other registered instances reload, while the posting instance skips its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseTxListFragment<TXCourseListModel> implements BackPressHandler, CourseListViewHolder.OnItemClickListener {
    /**
     * Assigned in initViews; every list, shelf and delete request goes through it, including those
     * made by the menu listeners.
     */
    public AccountService courseApi;
    public PopupMenuHelper popupMenu;

    /**
     * Next page to request; onRefresh resets it to 1, and each successful load sets it to the page
     * just answered plus one.
     */
    public int pageIndex = 1;
    /**
     * Sent to getCourseList and used to decide how a shelf change updates the rows: -1 means all
     * courses, and 0 and 1 are the two shelf states marked in the branch comments.
     */
    public int courseStatus = -1;//课程状态
    public int displayStatus = -1;
    public boolean categoryCourseList;
    public List<Long> groupIds;
    public List<Long> excludeIds;

    /**
     * Handle of the one list request in flight; reloadList and onDestroy cancel it before dropping
     * it.
     */
    public RequestHandle requestCall;

    public CourseListFragment() {
    }

    public static CourseListFragment newInstance(Bundle bundle, CampusContext context) {
        CourseListFragment fragment = new CourseListFragment();
        // The campus is added to the caller's bundle before that bundle becomes the arguments that
        // initViews reads.
        CampusUtils.putCampusToBundle(bundle, context);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        courseApi = CampusComponents.getInstance(this).getAccountService();
        courseStatus = getArguments().getInt("course_status", -1);
        long groupId = getArguments().getLong("group_id", 0L);
        groupIds = new ArrayList<>();
        excludeIds = new ArrayList<>();
        // A missing or non-positive group_id leaves groupIds empty.
        if (groupId > 0) {
            groupIds.add(groupId);
        }
        categoryCourseList = getArguments().getBoolean("is_category_course_list", false);
        // Undone in onDestroy; it enables the onEventMainThread handlers below.
        EventUtils.registerEvent(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK triggers a full refresh; other results leave the
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            mListView.autoRefresh();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        reloadList();
    }

    @Override
    public CellHolder<TXCourseListModel> onCreateCell(int viewType) {
        // Type 1 builds a holder whose last argument is 0; type 0 and any other type use 1, so
        // unknown types fall back to the type 0 holder.
        if (viewType == 0) {
            return new CourseListViewHolder(this, null, 0, 1);
        } else if (viewType == 1) {
            return new CourseListViewHolder(this, null, 0, 0);
        }
        return new CourseListViewHolder(this, null, 0, 1);
    }

    @Override
    public int getItemViewType(@Nullable TXCourseListModel item) {
        // Category lists and the unfiltered status -1 use type 0; lists filtered to a single
        // status use type 1.
        if (categoryCourseList || courseStatus == -1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onItemClick(TXCourseListModel course, View view) {
        TXWebViewFragment.launch(this, course.detailUrl);
    }

    @Override
    public void onItemClick3(View view, TXCourseListModel course) {
        showPopupMenu(view, course);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onLoadMore(TXCourseListModel course) {
        // The course argument is not used; the page requested is the pageIndex left by the last
        // success.
        reloadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEvent(this);
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }

    /**
     * Events this fragment posted are skipped because it has already updated its own rows; other
     * instances reload.
     */
    public void onEventMainThread(CourseShelfEvent objectHolder) {
        if (objectHolder.value == this) {
            return;
        }
        refreshList();
    }

    public void onEventMainThread(ArrangeEvent event) {
        refreshList();
    }

    /**
     * Posted by DeleteCourseCallback after a delete, with the same skip for the posting fragment.
     */
    public void onEventMainThread(ObjectHolder objectHolder) {
        if (objectHolder.value == this) {
            return;
        }
        refreshList();
    }

    public final void shareCourseModel(TXCourseListModel courseModel) {
        ShareContent shareContent = new ShareContent();
        shareContent.content = String.format(getString(
                R.string.txe_layout_course_recruit_student_action_share_content),
                courseModel.campusName, courseModel.name);
        shareContent.imageUrl = courseModel.coverUrl;
        shareContent.title = courseModel.name;
        shareContent.url = courseModel.detailUrl;
        ShareDialogFragment.newInstance(this, getChildFragmentManager(), shareContent, new ShareView() {
            @Override
            public void onShareResult(TXSharePlatform code, ErrorInfo error) {
                ToastUtil.showShortText(error.message);
            }
        });

    }

    public final void showPopupMenu(final View view, final TXCourseListModel course) {
        // One PopupMenuHelper is reused for the fragment's life; an open menu is dismissed before
        // the new one is built.
        if (popupMenu == null) {
            popupMenu = new PopupMenuHelper(getContext());
        } else {
            popupMenu.dismiss();
        }
        String[] actions = getContext().getResources().getStringArray(R.array.txe_set_up_course_popup_actions);
        TypedArray actionsDrawable = getContext().getResources().obtainTypedArray(R.array.txe_set_up_course_popup_actions_drawable);
        int[] actionsEvent = getContext().getResources().getIntArray(R.array.txe_set_up_course_popup_actions_event);
        List<TXPopupMenuModel> models = new ArrayList<>();
        // The three resource arrays are read together by index i, so they must be in the same
        // order and have at least as many entries as actionsEvent.
        for (int i = 0, len = actionsEvent.length; i < len; i++) {
            int event = actionsEvent[i];
            // Filtering by event number: 0 needs permission 116; 1 needs the course shown and
            // permission 116; 2 and 3 need the course shown; 4 and 5 need it not shown; any other
            // number passes. For example, a shown course with the permission gets 0, 1, 2 and 3,
            // and a hidden course without it gets only 4 and 5.
            if (event == 0 && !TXAccountManager.getInstance().hasPermission(116L)) {
                //编辑(需要权限才能编辑)
                continue;
            } else if (event == 1 && course.isCourseShown() &&
                    !TXAccountManager.getInstance().hasPermission(116L)) {
                // 下架
                continue;
            } else if (event == 1 && !course.isCourseShown()) {
                // 下架
                continue;
            } else if (event == 2 && !course.isCourseShown()) {
                // 二维码
                continue;
            } else if (event == 3 && !course.isCourseShown()) {
                // 分享
                continue;
            } else if (event == 4 && course.isCourseShown()) {
                // 上架
                continue;
            } else if (event == 5 && course.isCourseShown()) {
                // 删除
                continue;
            }
            models.add(new TXPopupMenuModel(event, actionsDrawable.getResourceId(i, 0), actions[i]));
        }
        actionsDrawable.recycle();
        // The listener captures this course, so the chosen action applies to the row whose menu
        // was opened.
        popupMenu.showMenu(models, new CourseMenuListener(this, course));
        popupMenu.showBelow(view);
    }

    public final void upCourse(final TXCourseListModel courseModel) {
        LoadingDialogs.show(getContext(), getString(R.string.txe_layout_course_recruit_student_action_uping));
        // Status 0 puts the course back up, while CourseMenuListener sends 1 to take it down; the
        // loading dialog is dismissed only while the fragment is still active.
        courseApi.updateCourseStatus(this, courseModel.id, 0, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult resp, Object data) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (resp.code == 0L) {
                    ToastUtil.showShortText(getContext(), getString(R.string
                            .txe_layout_course_recruit_student_action_up_success));
                    // The course is marked not finished. Under filter -1 setCourseShown(0) redraws
                    // the row in place, under 0 the list reloads to include the course, and under
                    // 1 the course no longer matches and is removed.
                    courseModel.setFinishStatus(0);
                    if (courseStatus == -1) {//全部(上架)
                        courseModel.setCourseShown(0);
                        mListView.updateItem(courseModel);
                    } else if (courseStatus == 0) {//上架
                        refreshList();
                    } else if (courseStatus == 1) {//下架
                        mListView.removeItem(courseModel);
                    } else {
                        refreshList();
                    }
                    // Using this fragment as the value lets other list instances reload while this
                    // one skips the event.
                    CourseShelfEvent objectHolder = new CourseShelfEvent();
                    objectHolder.value = CourseListFragment.this;
                    EventUtils.postEvent(objectHolder);
                } else {
                    resp.showErrorOrDefault(getString(R.string
                            .txe_layout_course_recruit_student_action_up_failed));
                }
            }
        }, null);
    }

    public final void reloadList() {
        // Cancelling the previous request first keeps an older, slower reply from landing after a
        // newer one.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        // pageIndex is passed both as the page and as the final argument that returns as data, so
        // the callback handles the page it actually asked for even if the field changes in the
        // meantime.
        requestCall = courseApi.getCourseList(getActivity(), null, courseStatus, displayStatus,
                groupIds, null, excludeIds, pageIndex, new Callbacks.PageCallback<TXCourseListModel>() {
                    @Override
                    public void onPageResult(RequestResult resp, TXPageModel pageModel, List<TXCourseListModel> list, Object data) {
                        if (!isActive()) return;
                        if (resp.code == 0L) {
                            // Example: a refresh asks for page 1, the reply replaces all rows and
                            // pageIndex becomes 2; the next load-more asks for page 2, appends,
                            // and leaves pageIndex at 3.
                            int pageIndex = (int) data;
                            if (pageIndex == 1) {
                                mListView.setAllData(list);
                            } else {
                                mListView.appendData(list);
                            }
                            CourseListFragment.this.pageIndex = pageIndex + 1;
                        } else {
                            // A failure leaves pageIndex unchanged, so a retry asks for the same
                            // page; errors on page 1 show as refresh errors and on later pages as
                            // load-more errors.
                            if ((int) data == 1)
                                mListView.showRefreshError(getContext(), resp.code, resp.message);
                            else
                                mListView.showLoadMoreError(getContext(), resp.code, resp.message);
                        }
                    }
                }, pageIndex);
    }

    public void setGroupIds(List<Long> groupIds) {
        // Copies into the list created in initViews, so calling this before initViews throws
        // NullPointerException; later changes to the caller's list are not seen, and the new ids
        // take effect on the next reloadList.
        this.groupIds.clear();
        this.groupIds.addAll(groupIds);
    }

    public void setExcludeIds(List<Long> excludeIds) {
        this.excludeIds.clear();
        this.excludeIds.addAll(excludeIds);
    }

    public void setCourseStatus(int status) {
        // Any negative status becomes -1, the all-courses value; the new filter takes effect on
        // the next reload.
        if (status < 0) {
            courseStatus = -1;//所有
        } else {
            courseStatus = status;
        }
    }

    public void setDisplayStatus(int status) {
        if (status < 0) {
            displayStatus = -1;//所有
        } else {
            displayStatus = status;
        }
    }
}
