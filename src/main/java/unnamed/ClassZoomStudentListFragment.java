/*
 * Student list fragment that builds its arguments through the base class helper and fetches each
 * page of students through the presenter's page request.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentListModel;

/**
 * 学员列表
 */

public class ClassZoomStudentListFragment extends BaseClassZoomStudentListFragment {

    public static ClassZoomStudentListFragment newInstance(long classId, CampusContext context) {
        ClassZoomStudentListFragment fragment = new ClassZoomStudentListFragment();
        // Class id and campus context travel in the fragment arguments so they survive recreation
        // of the fragment.
        fragment.setArguments(BaseClassZoomStudentListFragment.buildArguments(classId, context));
        return fragment;
    }

    @Override
    public RequestHandle requestStudentList(Object tag, long classId, int page, ServiceDataRequester.ModelCallback<TXEClassZoomStudentListModel> callback, Object attachData) {
        return presenter.requestStudentPage(tag, classId, page, callback, attachData);
    }
}
