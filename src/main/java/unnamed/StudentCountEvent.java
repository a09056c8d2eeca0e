/*
 * Holds one group SMS receiver model in a public field.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;

public class StudentCountEvent {
    public TXMGroupSmsReceiverModel receiver;
}
