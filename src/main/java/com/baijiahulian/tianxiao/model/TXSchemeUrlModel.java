/*
 * Carries the parts of a scheme link: its action, campus, account, source and extra string
 * parameters, with the parameter map starting empty.
 */
package com.baijiahulian.tianxiao.model;

import java.util.HashMap;
import java.util.Map;

public class TXSchemeUrlModel extends TXDataModel {
    public String pushMsgId;
    public String campusId;
    public String campusName;
    public String action;
    public String fullAccountId;
    public String from;
    public Map<String, String> params = new HashMap<>();
}
