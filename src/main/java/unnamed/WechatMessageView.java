/*
 * Lists what a message screen offers, typed by WechatMessageContract through BaseView: showing or
 * hiding the draft, its title, a banner and the record list with its title and loading, empty and
 * error states, plus a CampusContext and an isActive check.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageBannerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

public interface WechatMessageView extends BaseView<WechatMessageContract> {
    CampusContext getTxContext();

    void showDraftTitle();

    void showRecordLoading();

    void showNoRecords();

    void showMessages(List<TXMWechatMessageModel> models);

    void showBanner(TXMWechatMessageBannerModel model);

    void hideBanner();

    void showDraft(TXMWechatMessageModel model);

    void clearBanner();

    void hideDraftTitle();

    void showRecordTitle();

    boolean isActive();

    void hideRecordTitle();

    void hideDraft();

    void showRecordError();
}
