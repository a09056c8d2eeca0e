package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

public interface LeadListView extends ViewContract<LeadApi> {

    CampusContext getTxContext();

    boolean isActive();

    void dismissLoading();

    void showLoading();

    void showLeadPage(List<TXCLeadModel> datas, TXPageModel pageModel);

    void showEmpty();

    void onLeadSelected(TXCLeadModel selectLead);

    void showFollowUp(TXCLeadModel model);

    void showSaveResult(boolean isSuccess, long leadId, String message);

    /**
     * Leads currently chosen in the list, as distinct from the single lead passed to
     * onLeadSelected.
     */
    List<TXCLeadModel> getSelectedLeads();

    void showTransfer(TXCLeadModel model);

    void showLeadDetail(TXCLeadModel model);
}
