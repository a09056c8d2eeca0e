package unnamed;

public interface OrderSelectView extends BaseView {
    void onItemChanged(long money);
}
