/*
 * Plain list holder whose data array carries TXConsultMaster entries that have only a name.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXListDataModel;

public class TXConsultMasterListModel extends TXListDataModel {
   public TXConsultMaster[] data;

   public static class TXConsultMaster {
      public String name;
   }

}
