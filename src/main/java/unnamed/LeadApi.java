package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;

import java.util.Map;

/**
 * Parameters mirror LeadCacheRepository.pageClues without the callback arguments.
 */
public interface LeadApi extends BaseView {
    RequestHandle queryLeads(int i, int i2, long j, long j2, long j3, long j4, long j5, long j6, long j7
            , Map map, String str, TXCStudentFieldModel tXCStudentFieldModel);

    RequestHandle submitLead(TXCLeadModel tXCLeadModel);
}
