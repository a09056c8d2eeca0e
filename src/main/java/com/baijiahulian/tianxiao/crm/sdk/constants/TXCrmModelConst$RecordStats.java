package com.baijiahulian.tianxiao.crm.sdk.constants;

/**
 * Has no codes or serialized names, so it is only usable in memory; reordering changes ordinal()
 * values.
 */
public enum  TXCrmModelConst$RecordStats {
    None, //尚未删除
    Ing, //删除中
    TryAgain, //失败重试
    Finish; //删除完成
}
