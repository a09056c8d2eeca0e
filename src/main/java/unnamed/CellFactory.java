package unnamed;

/**
 * Supplies list cells. viewType tells cell kinds apart when a list has more than one.
 */
public interface CellFactory<T> {

    /**
     * 返回创建cell
     *
     * @param viewType 若有多种类型的cell,使用viewType区分
     */
    CellHolder<T> onCreateCell(int viewType);
}
