/*
 * Declares the two requests a lead list page makes: one page of a tab with every filter value, and
 * a pull of one lead. Each returns a RequestHandle that the caller can cancel.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;

import java.util.Map;

/**
 * Parameters mirror LeadCacheRepository.pageClues without the callback arguments.
 */
public interface LeadListContract extends PresenterLifecycle {
    RequestHandle queryLeads(int page, int tabId, long order, long commonFilter, long followStatus, long intentionLevel, long source, long advisor, long creatorStaffId
            , Map customs, String keyword, TXCStudentFieldModel keywordField);

    RequestHandle pullLead(TXCLeadModel lead);
}
