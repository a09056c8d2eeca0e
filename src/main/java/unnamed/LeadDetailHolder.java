/*
 * Holds one TXCLeadDetailModel in a public, replaceable field set at construction.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadDetailModel;

public class LeadDetailHolder {

    public TXCLeadDetailModel detail;

    public LeadDetailHolder(TXCLeadDetailModel detail) {
        this.detail = detail;
    }
}
