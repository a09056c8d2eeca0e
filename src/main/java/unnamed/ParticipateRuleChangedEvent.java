/*
 * Plain event holding a homework id and its participate and visible rule flags.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;

/**
 * Posted after a homework's participate and visible rules were saved.
 */
public class ParticipateRuleChangedEvent {
    public long homeworkId;
    public TXModelConst.BoolType participateRule;
    public TXModelConst.BoolType visibleRule;
}
