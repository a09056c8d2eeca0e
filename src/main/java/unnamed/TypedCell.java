package unnamed;

/**
 * view holder 扩展接口
 */
public interface TypedCell<T> extends CellHolder<T> {

    /**
     * Lets a list adapter tell cell kinds apart.
     */
    int getViewType();
    /**
     * Number of grid columns the cell spans.
     */
    int getColumnCount();//占据列数
}
