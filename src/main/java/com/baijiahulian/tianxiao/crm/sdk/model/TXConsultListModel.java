/*
 * Plain data holder for a list response, with no parsing code here. list is an array of Consult
 * records, each carrying a name, mobile, intension level, consult source and ids.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXListDataModel;

public class TXConsultListModel extends TXListDataModel {
   public Consult[] list;

   public static class Consult {
      public String name;
      public TXCrmModelConst.ConsultSource consultSource;
      public String consultSourceStr;
      public long consultUserId;
      public int intensionLevel;
      public String mobile;
      public long studentId;
      public String studentName;
   }

}
