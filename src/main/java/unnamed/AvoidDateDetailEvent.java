/*
 * Event object carrying a single TXEAvoidDateModel field, set by whoever posts it.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

/**
 * Posted after an avoid-date was edited, with the saved model.
 */
public class AvoidDateDetailEvent {
    public TXEAvoidDateModel model;
}
