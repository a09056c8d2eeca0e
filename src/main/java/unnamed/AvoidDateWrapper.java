/*
 * Holds one TXEAvoidDateModel in a public, reassignable field set by the constructor.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

public class AvoidDateWrapper {
    public TXEAvoidDateModel date;

    public AvoidDateWrapper(TXEAvoidDateModel date) {
        this.date = date;
    }
}
