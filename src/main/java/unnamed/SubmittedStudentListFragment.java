/*
 * A concrete class-zoom student list fragment. newInstance stores the school id and context as
 * arguments through the base class helper, every item reports one view type, and each page request
 * is handed to the presenter's student search.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentModel;

/**
 * Lists class zoom students one page at a time for a school.
 */
public class SubmittedStudentListFragment extends BaseClassZoomStudentListFragment {
    public static SubmittedStudentListFragment newInstance(long schoolId, CampusContext context) {
        SubmittedStudentListFragment fragment = new SubmittedStudentListFragment();
        fragment.setArguments(BaseClassZoomStudentListFragment.buildArguments(schoolId, context));
        return fragment;
    }

    @Override
    public int getItemViewType(TXEClassZoomStudentModel item) {
        // Every item reports type 0, so all rows are handled alike.
        return 0;
    }

    @Override
    public RequestHandle requestStudentList(Object requestTag, long schoolId, int pageNum, ServiceDataRequester.ModelCallback<TXEClassZoomStudentListModel> callback, Object callbackTag) {
        // presenter comes from the base class. Its handle is returned unchanged, and callback and
        // callbackTag go along with it.
        return presenter.requestStudentSearch(requestTag, schoolId, pageNum, callback, callbackTag);
    }
}
