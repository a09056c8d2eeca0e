/*
 * View contract for the WeChat draft list: campus context, activity check, loading indicator, list
 * display and a callback for each deleted draft.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

/**
 * The WeChat draft list as WechatDraftPresenterImpl drives it.
 */
public interface WechatDraftView extends BaseView<WechatDraftPresenter> {
    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void dismissLoading();

    void showMessageList(List<TXMWechatMessageModel> data);

    void onDraftDeleted(TXMWechatMessageModel item);
}
