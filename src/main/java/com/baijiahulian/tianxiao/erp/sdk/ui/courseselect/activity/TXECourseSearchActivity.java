/*
 * Course search screen. The activity supplies the search hint, the history cache key and the list
 * fragment. CourseSearchFragment loads pages of courses matching the keyword, opens a course's
 * detail page on tap, and offers a per-course action menu. It reloads on ObjectHolder,
 * ArrangeEvent and CourseShelfChangedEvent, except for events it posted itself. The publish,
 * take-down and delete paths change the shared course model and its row in place, then post an
 * event so other listeners can reload.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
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

import unnamed.TXAccountManager;
import unnamed.AccountService;
import unnamed.RequestResult;
import unnamed.ArrangeEvent;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CourseListViewHolder;
import unnamed.ErrorInfo;
import unnamed.LoadingDialogs;
import unnamed.ObjectHolder;
import unnamed.CourseShelfChangedEvent;
import unnamed.PopupMenuHelper;
import unnamed.ServiceDataRequester;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment;
import unnamed.ShareView;
import unnamed.ToastUtil;

public class TXECourseSearchActivity extends BaseSearchFragment {

    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECourseSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }


    @Override
    public String getSearchHint() {
        return getString(R.string.txe_course_search_course_name);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return CourseSearchFragment.newInstance(this);
    }

    // key under which the search history is cached
    @Override
    public String getPageTitle() {
        return "txe.cache.course.search.history.key.list.v2";
    }

    public static class CourseSearchFragment extends BaseSearchListFragment<TXCourseListModel>
            implements CourseListViewHolder.OnItemClickListener {
        /**
         * Next page to request: reset to 1 for each new search, and set after every successful
         * page from the page number echoed back in the response.
         */
        public int pageIndex = 1;
        /**
         * Created on the first menu request and reused afterwards; PopupActionListener dismisses
         * it when an item is chosen.
         */
        public PopupMenuHelper popupMenu;

        /**
         * Set in initData and used by the list loader, the publish request and the popup action
         * helpers.
         */
        public AccountService courseService;


        public static CourseSearchFragment newInstance(CampusContext campusContext) {
            CourseSearchFragment fragment = new CourseSearchFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, campusContext);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initData() {
            super.initData();
            courseService = CampusComponents.getInstance(this).getAccountService();
            // Paired with the unregister call in onDestroy.
            EventUtils.registerEvent(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventUtils.unRegisterEvent(this);
        }

        @Override
        public CellHolder<TXCourseListModel> onCreateCell(int type) {
            return new CourseListViewHolder(this, this, 0, 4);
        }


        @Override
        public RequestHandle loadMore(TXCourseListModel course) {
            // The given course is not used; the request goes out for pageIndex, which the previous
            // success already moved forward.
            return createLoader();
        }

        @Override
        public RequestHandle onSearch(String queryText) {
            // A new search restarts at page 1, so its result replaces the list.
            pageIndex = 1;
            return createLoader();
        }


        /**
         * Requests page pageIndex for the current keyword, with the other filters passed as -1 or
         * null. The page number is also passed as the last argument, and the callback reads resp
         * as that page. Page 1 replaces the list and later pages append. A failure on page 1 shows
         * a full load error, while a later one shows a load-more error. After page 2 succeeds,
         * pageIndex becomes 3.
         */
        public final RequestHandle createLoader() {
            return courseService.getCourseList(getActivity(),
                    getKeyword(),
                    -1, -1, null, null, null, pageIndex, new ServiceDataRequester.PageCallback<TXCourseListModel>() {
                        @Override
                        public void onPageResult(RequestResult rt, TXPageModel totalInfo, List<TXCourseListModel> listModels, Object resp) {
                            if (!isActive())
                                return;
                            if (0L == rt.code) {
                                // Reading the page from resp rather than pageIndex ties the
                                // decision to the page this request asked for, even if pageIndex
                                // changed meanwhile.
                                int targetPage = (int) resp;
                                if (targetPage == 1)
                                    setListData(listModels);
                                else
                                    appendListData(listModels);
                                pageIndex = targetPage + 1;
                            } else {
                                if ((int) resp == 1) {
                                    showLoadError(rt.code, rt.message);
                                } else {
                                    showLoadMoreError(rt.code, rt.message);
                                }
                            }
                        }
                    }, pageIndex);
        }

        @Override
        public String getSearchKey() {
            return getKeyword();
        }


        public void onEventMainThread(final ObjectHolder obj) {
            // Skips events this fragment posted, such as its own delete, because it already
            // changed its list in place; any other ObjectHolder triggers a full refresh.
            if (obj.value == this)
                return;
            onRefresh();
        }

        /**
         * ArrangeEvent reloads without a sender check.
         */
        public void onEventMainThread(ArrangeEvent obj) {
            onRefresh();
        }

        @Override
        public void onItemClick(TXCourseListModel itemModel, View view) {
            super.onItemClick(itemModel, view);
            // After the base class handles the tap, the course's detail url opens in a web view.
            TXWebViewFragment.launch(this, itemModel.detailUrl);
        }

        public void onEventMainThread(CourseShelfChangedEvent evt) {
            // Same sender check as the ObjectHolder handler, applied to take-down and publish
            // events.
            if (evt.value == this)
                return;
            onRefresh();
        }

        //----------------popup menu---------------------------------
        @Override
        public void onItemClick3(View view, TXCourseListModel model) {
            showActionPopup(view, model);
        }

        /**
         * Builds the menu from three parallel resource arrays (titles, icons, event numbers),
         * keeping only the events allowed for this course's state. It then shows the menu below
         * the anchor with a PopupActionListener bound to this course. A later request reuses the
         * helper and dismisses any open menu first.
         */
        public final void showActionPopup(View view, TXCourseListModel courseModel) {
            if (popupMenu == null)
                popupMenu = new PopupMenuHelper(getContext());
            else
                popupMenu.dismiss();

            String[] actionItems = getContext().getResources().getStringArray(R.array.txe_set_up_course_popup_actions);
            TypedArray drawableItems = getContext().getResources().obtainTypedArray(R.array.txe_set_up_course_popup_actions_drawable);
            int[] actionEvents = getContext().getResources().getIntArray(R.array.txe_set_up_course_popup_actions_event);
            List<TXPopupMenuModel> menu = new ArrayList<>();
            for (int i = 0, size = actionEvents.length; i < size; ++i) {
                int event = actionEvents[i];
                // edit and take-down need the course to be shown and permission 116; share and QR code need it shown;
                // publish and delete need it hidden; other events are always listed
                if ((event != 0 || (!courseModel.isCourseShown() || TXAccountManager.getInstance().hasPermission(116L)) && courseModel.isCourseShown())
                        && (event != 1 || (!courseModel.isCourseShown() || TXAccountManager.getInstance().hasPermission(116L)) && courseModel.isCourseShown())
                        && (event != 2 || courseModel.isCourseShown()) && (event != 3 || courseModel.isCourseShown())
                        && (event != 4 || !courseModel.isCourseShown()) && (event != 5 || !courseModel.isCourseShown())) {
                    // Index i keeps the icon and title matched to the event even when earlier
                    // events are skipped. For a hidden course only publish, delete and events
                    // outside 0 to 5 pass.
                    menu.add(new TXPopupMenuModel(event, drawableItems.getResourceId(i, 0), actionItems[i]));
                }
            }
            // The TypedArray must be recycled after use; the resource ids have already been copied
            // into the menu models.
            drawableItems.recycle();
            popupMenu.showMenu(menu, new PopupActionListener(this, courseModel));
            popupMenu.showBelow(view);
        }

        public final void showShareDialog(TXCourseListModel model) {
            ShareContent shareContent = new ShareContent();
            // The share text fills the format string with the campus name, then the course name;
            // the title, image and link also come from the course.
            shareContent.content = String.format(getString(R.string.txe_layout_course_recruit_student_action_share_content), model.campusName, model.name);
            shareContent.imageUrl = model.coverUrl;
            shareContent.title = model.name;
            shareContent.url = model.detailUrl;

            ShareDialogFragment.newInstance(this, getChildFragmentManager(),
                    shareContent, new ShareView() {
                        @Override
                        public void onShareResult(TXSharePlatform txSharePlatform, ErrorInfo errorInfo) {
                            ToastUtil.showText(errorInfo.message);
                        }
                    });
        }

        /**
         * Publishes by sending the shown value 0. On success it sets the model's shown and finish
         * status to 0, redraws the row, and posts a CourseShelfChangedEvent tagged with this
         * fragment so only other listeners reload. A failure shows the publish failure message,
         * and a reply to an inactive fragment is ignored.
         */
        public final void doPublishCourse(final TXCourseListModel courseModel) {
            LoadingDialogs.showWithText(getContext(), getString(R.string.txe_layout_course_recruit_student_action_uping));
            courseService.updateCourseShown(this, courseModel.id, 0, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult rt, Object resp) {
                    if (!isActive())
                        return;
                    LoadingDialogs.dismiss();
                    if (0L == rt.code) {
                        ToastUtil.showShortText(getContext(), getString(R.string.txe_layout_course_recruit_student_action_up_success));

                        courseModel.setCourseShown(0);
                        courseModel.setFinishStatus(0);
                        mListView.updateItem(courseModel);

                        CourseShelfChangedEvent evt = new CourseShelfChangedEvent();
                        evt.value = CourseSearchFragment.this;
                        EventUtils.postEvent(evt);
                    } else {
                        rt.showErrorMessage(getString(R.string.txe_layout_course_recruit_student_action_up_failed));
                    }
                }
            }, null);
        }
    }
}
