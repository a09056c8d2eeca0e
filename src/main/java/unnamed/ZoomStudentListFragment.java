/*
 * Builds a class student-list fragment from the base class's argument bundle. Student-list
 * requests are passed unchanged to presenter.requestStudentList, and its request handle is
 * returned.
 */
package unnamed;

import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentListModel;

public class ZoomStudentListFragment extends BaseClassZoomStudentListFragment {

    /**
     * The factory puts classId and the campus context into the arguments bundle through
     * buildArguments.
     */
    public static ZoomStudentListFragment newInstance(long classId, CampusContext context) {
        ZoomStudentListFragment fragment = new ZoomStudentListFragment();
        Bundle args = BaseClassZoomStudentListFragment.buildArguments(classId, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RequestHandle requestStudentList(Object tag, long sort, int source, final ServiceDataRequester.ModelCallback<TXEClassZoomStudentListModel> callback, Object extra) {
        return presenter.requestStudentList(tag, sort, source, callback, extra);
    }
}
