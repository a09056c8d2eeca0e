/*
 * Mutable holder for a single message model reference.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public class MessageHolder {
    public TXWLMessageModel message;
}
