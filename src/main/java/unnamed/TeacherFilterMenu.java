/*
 * Fills a drop-down filter menu with the organisation's teachers, always led by a no-limit entry.
 * Refreshing, and loadData, request the full list with a null search key through the campus
 * contact service; the callback either replaces the menu's data or reports the error code and
 * message.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.Iterator;

public class TeacherFilterMenu extends FilterMenuBase implements OnRefreshListener {
    public LessonCommentRepository teacherPresenter;

    /**
     * Paging and title updates are turned off; each load replaces the whole list through
     * setAllData.
     */
    public TeacherFilterMenu(CampusContext campusContext, TXDropDownMenu menu) {
        super(campusContext.getAndroidContext(), menu);
        setLoadMoreEnabled(false);
        setUpdateTitleEnabled(false);
        this.teacherPresenter = CampusComponents.getInstance(campusContext).getContactService();
    }

    @Override
    public void onRefresh() {
        this.loadTeachers(null);
    }

    /**
     * The no-limit entry uses id -1 and the same type 4 that loaded teachers receive, so every
     * item in the list shares one type.
     */
    public TXEBaseFilterDataModel createNoLimitItem() {
        TXEBaseFilterDataModel noLimitItem = new TXEBaseFilterDataModel();
        noLimitItem.title = this.getContext().getString(R.string.tx_filter_no_limit);
        noLimitItem.type = 4;
        noLimitItem.id = -1L;
        return noLimitItem;
    }

    public final RequestHandle loadTeachers(String searchKey) {
        return this.teacherPresenter.listOrgTeachers(this, searchKey, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXOrgTeacherListModel model, Object responseExtra) {
                // Only a response code of 0 with a model counts as success; the teacher types are
                // set to 4 before the list is appended after the no-limit item.
                if (0L == response.code && model != null) {
                    Iterator<TXEOrgTeacherModel> iterator = model.list.iterator();

                    while(iterator.hasNext()) {
                        iterator.next().type = 4;
                    }

                    ArrayList<TXFilterDataModel> allData = new ArrayList();
                    allData.add(TeacherFilterMenu.this.createNoLimitItem());
                    allData.addAll(model.list);
                    TeacherFilterMenu.this.setAllData(allData);
                } else {
                    TeacherFilterMenu.this.showRefreshError(response.code, response.message);
                }

            }
        });
    }

    public void loadData() {
        this.onRefresh();
    }
}
