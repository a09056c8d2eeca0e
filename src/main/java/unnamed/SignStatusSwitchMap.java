/*
 * Table indexed by StudentSignStatus ordinal that gives NOT_SING 1, ATTENDANCE 2, LEAVE 3 and MISS
 * 4, while any other constant keeps 0. Its length comes from values().length, so every ordinal has
 * a slot.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

public final class SignStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[TXErpModelConst.StudentSignStatus.values().length];

    static {
        $EnumSwitchMapping$0[TXErpModelConst.StudentSignStatus.NOT_SING.ordinal()] = 1;
        $EnumSwitchMapping$0[TXErpModelConst.StudentSignStatus.ATTENDANCE.ordinal()] = 2;
        $EnumSwitchMapping$0[TXErpModelConst.StudentSignStatus.LEAVE.ordinal()] = 3;
        $EnumSwitchMapping$0[TXErpModelConst.StudentSignStatus.MISS.ordinal()] = 4;
    }
}
