package unnamed;

public interface ItemActionListener {
    void onItemAction(ApiResponse2 item, String action, int position);
}
