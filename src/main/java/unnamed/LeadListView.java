package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

public interface LeadListView extends BaseView<LeadListContract> {

    CampusContext getTxContext();

    boolean isActive();

    void hideLoading();

    void showLoading();

    void onPageLoaded(List<TXCLeadModel> datas, TXPageModel pageModel);

    void refreshIfVisible();

    void updateLead(TXCLeadModel lead);

    /** A page failed: firstPage tells a first page (the list shows the error) from a further one. */
    void showLoadError(boolean firstPage, long code, String message);

    /**
     * Leads now in the list, to find the rows an event concerns.
     */
    List<TXCLeadModel> getAllLeads();

    void updateLeadItem(TXCLeadModel lead);
}
