/*
 * Supplies list cells for lesson details: every view type gets a new MakeupConflictLessonCell, and
 * CELL_CREATOR is the shared instance that LessonConflictView hands to its adapter.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;

/**
 * 课次展示
 */
public final class LessonCellFactory<T> implements CellFactory<TXELessonDetailModel> {

    /**
     * 创建cell
     */
    @Override
    public final MakeupConflictLessonCell onCreateCell(int type) {
        return new MakeupConflictLessonCell();
    }

    public static final LessonCellFactory CELL_CREATOR = new LessonCellFactory();

}
