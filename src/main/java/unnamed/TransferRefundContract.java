/*
 * Presenter contract for the refund screen. It takes arguments, loads the order, keeps one
 * selected refund way, submits the refund, and handles back, cancel and the paid hint.
 */
package unnamed;

/**
 * Presenter of the refund screen after a transfer: the order, the refund way (student account or
 * offline cash) and the refund itself.
 */
public interface TransferRefundContract extends PresenterLifecycle {
    /**
     * Stores values that later requests use, so it is called before loadData and submitRefund.
     */
    void setArguments(long purchaseId, boolean quitClass, boolean fromNotFinish);

    void loadData();

    void selectAccount(boolean checked);

    void selectOffline(boolean checked);

    void submitRefund();

    void onBackClicked();

    void confirmCancel();

    void onPaidHintClosed();
}
