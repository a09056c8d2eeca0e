package com.baijiahulian.tianxiao.crm.sdk.constants;

/**
 * Has no JSON annotations; value is the only numeric form and it matches declaration order 0 to 6.
 */
public enum TXCrmModelConst$TXConsultDiscribeType {
    FLLOW_STATE(0), //跟进状态：状态
    RELTION(1), //与学生的关系：有关系，本人咨询，学生
    CONSULT_FROM(2), //咨询来源
    INTENT_LEVEL(3), // 意向程度
    MALE(4), //男性
    Commni(5), //沟通方式
    MASTER(6);  // 是否主控咨询师
    public int value;

    TXCrmModelConst$TXConsultDiscribeType(int i) {
        this.value = i;
    }
}
