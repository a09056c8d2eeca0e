package unnamed;

public interface OnLoadMoreListener {
}
