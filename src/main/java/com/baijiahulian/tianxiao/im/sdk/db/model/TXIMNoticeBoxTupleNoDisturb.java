/*
 * Groups do-not-disturb conversations under one list entry, collecting their tuples one at a time.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import java.util.ArrayList;
import java.util.List;

public class TXIMNoticeBoxTupleNoDisturb extends TXIMNoticeBoxTuple {
    public List<TXIMNoticeBoxTuple> noDisturbNoticeBoxes = new ArrayList<TXIMNoticeBoxTuple>();

    public void addNoDisturbNoticeBox(TXIMNoticeBoxTuple ipt) {
        noDisturbNoticeBoxes.add(ipt);
    }

    public List<TXIMNoticeBoxTuple> getNoDisturbNoticeBoxes() {
        // Returns the live list, so anything the caller adds or removes changes this entry.
        return noDisturbNoticeBoxes;
    }
}
