/*
 * Handles the reply to taking a course down. Replies are ignored once the fragment is inactive;
 * otherwise it clears the loading dialog and updates the list according to the fragment's status
 * filter. It then posts a CourseShelfEvent so that other course lists refresh.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

public class CourseDownCallback implements Callbacks.DataCallback {
    public final CourseMenuListener menuListener;

    public CourseDownCallback(CourseMenuListener courseMenuListener) {
        this.menuListener = courseMenuListener;
    }

    @Override
    public void onDataBack(RequestResult resp, Object o) {
        if (!menuListener.fragment.isActive()) return;
        LoadingDialogs.dismiss();
        if (resp.code == 0L) {
            ToastUtil.showShortText(menuListener.fragment.getContext(), menuListener.fragment.getString(R.string
                    .txe_layout_course_recruit_student_action_down_success));
            // With filter -1 the row stays but is marked with setCourseShown(1); with 0 the course
            // no longer matches and its row is removed; 1 and any other value reload the whole
            // list.
            if (menuListener.fragment.courseStatus == -1) {//全部(下架)
                menuListener.course.setCourseShown(1);
                menuListener.fragment.mListView.updateItem(menuListener.course);
            } else if (menuListener.fragment.courseStatus == 0) {//上架
                menuListener.fragment.mListView.removeItem(menuListener.course);
            } else if (menuListener.fragment.courseStatus == 1) {//下架
                menuListener.fragment.refreshList();
            } else {
                menuListener.fragment.refreshList();
            }
            CourseShelfEvent objectHolder = new CourseShelfEvent();
            // The fragment is stored as the event value so its own handler skips the event, while
            // other CourseListFragment instances reload.
            objectHolder.value = menuListener.fragment;
            EventUtils.postEvent(objectHolder);
        } else {
            resp.showErrorOrDefault(menuListener.fragment.getString(R.string
                    .txe_layout_course_recruit_student_action_down_failed));
        }
    }
}
