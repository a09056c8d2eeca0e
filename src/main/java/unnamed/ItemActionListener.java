package unnamed;

public interface ItemActionListener {
    void onItemAction(ApiResult2 item, String action, int position);
}
