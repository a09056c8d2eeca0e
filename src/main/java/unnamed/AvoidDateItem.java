/*
 * Wraps one avoid-date model, which is set at construction and can be replaced later.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

public class AvoidDateItem {
    public TXEAvoidDateModel model;

    public AvoidDateItem(TXEAvoidDateModel model) {
        this.model = model;
    }
}
