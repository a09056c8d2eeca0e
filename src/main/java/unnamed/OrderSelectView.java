package unnamed;

public interface OrderSelectView extends PresenterLifecycle {
    void onItemChanged(long money);
}
