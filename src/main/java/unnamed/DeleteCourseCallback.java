/*
 * Handles the reply to deleting a course. While the fragment is still active it dismisses the
 * loading dialog; on code 0 it shows a toast, removes the row and posts an ObjectHolder naming the
 * fragment, and on any other code it shows the response's error.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

public class DeleteCourseCallback implements Callbacks.DataCallback {
    public final ConfirmDeleteListener deleteListener;

    public DeleteCourseCallback(ConfirmDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onDataBack(RequestResult resp, Object o) {
        if (!deleteListener.menuListener.fragment.isActive()) return;
        LoadingDialogs.dismiss();
        if (resp.code == 0L) {
            ToastUtil.showShortText(deleteListener.menuListener.fragment.getContext(),
                    deleteListener.menuListener.fragment.getString(R.string.txe_min_course_delete_course_sucess));
            deleteListener.menuListener.fragment.mListView.removeItem(deleteListener.menuListener.course);
            ObjectHolder objectHolder = new ObjectHolder();
            // Other CourseListFragment instances reload on this event; the deleting fragment skips
            // it because it has already removed the row.
            objectHolder.value = deleteListener.menuListener.fragment;
            EventUtils.postEvent(objectHolder);
        } else {
            resp.showError();
        }
    }
}
