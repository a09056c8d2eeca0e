package unnamed;

public interface WechatMessageRecordContract extends PresenterLifecycle {
    void onItemChanged(long money);
}
