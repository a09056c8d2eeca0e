/*
 * Plain holder pairing an integer status with a class zoom draft model.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;

public class ZoomDraftState {
    public int status;
    public TXEClassZoomDraftModel draft;
}
