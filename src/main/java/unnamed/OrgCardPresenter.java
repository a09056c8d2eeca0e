/*
 * Presenter for editing an organisation card that has a logo, a name and a slogan. The constructor
 * links itself to the view, seeds the card from the current account through setData(null), and
 * registers requestTag with the org service. uploadLogo sends an image and, when the call
 * succeeds, stores the returned url and storage id in the card. save checks the logo and then the
 * name before handing the card to the view. exit compares the card with the snapshot taken in
 * setData to decide between closing and asking whether to discard.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

public class OrgCardPresenter implements OrgCardContract {

    /**
     * Keeps the card being edited plus an untouched clone, so exit can tell whether anything
     * changed.
     */
    public OrgCardSettingView view;
    public TXPOrgCardModel card, originalCard;
    public MediaUploader uploader;
    public Object requestTag;

    public OrgCardPresenter(OrgCardSettingView view) {
        requestTag = new Object();
        this.view = view;
        view.setPresenter(this);
        card = new TXPOrgCardModel();
        // card must be created first, because the null branch fills in fields of the existing card
        // instead of making a new one.
        setData(null);
        uploader = CampusServiceFactory.getInstance(this.view.getTxContext()).getMediaUploader();
        ImageRepository.getInstance(this.view.getTxContext()).getOrgService().register(requestTag);
    }

    @Override
    public void setData(TXPOrgCardModel model) {
        if (model == null) {
            //获取当前机构信息（机构logo、机构名称、简介）
            TXAccountModel accountModel = TXAccountManager.getInstance().getAccount();
            if (accountModel != null) {
                card.logoUrl = accountModel.orgLogo;
                card.name = accountModel.orgName;
                card.slogan = accountModel.orgSlogan;
            }
            // A missing name or slogan becomes empty text, so the snapshot and later comparisons
            // see empty text instead of null.
            if (StringUtils.isEmpty(card.name)) {
                card.name = "";
            }
            if (StringUtils.isEmpty(card.slogan)) {
                card.slogan = "";
            }
        } else {
            //获取已有的信件
            card = model;
        }
        // The snapshot is taken after the defaults are applied, so an untouched screen compares
        // equal in exit. A later logo upload changes card but not this snapshot.
        originalCard = card.clone();
        view.updateCard(card);
    }

    @Override
    public void save(String name, String slogan) {
        // Without an uploaded logo the card cannot be saved, so the screen only says the logo is
        // missing.
        if (StringUtils.isEmpty(card.logoUrl)) {
            view.showLogoEmpty();
        } else {
            if (StringUtils.isEmpty(name)) {
                view.showNameEmpty();
            } else {
                card.name = name;
                card.slogan = slogan;
                view.saveCard(card);
            }
        }
    }

    @Override
    public void uploadLogo(String filePath) {
        view.showLoading();
        uploader.uploadImage(requestTag, 2, filePath, 0, 0, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long progress, long total, Object o) {

            }

            @Override
            public void onModelResult(RequestResult response, TXFileResultModel model, Object o) {
                // If the view is no longer active, the result is dropped and the loading indicator
                // is left as it is.
                if (!view.isActive()) return;
                view.hideLoading();
                if (response.code == 0L) {
                    card.logoUrl = model.url;
                    card.storageId = model.id;
                    view.updateCard(card);
                } else {
                    view.showMessage(response.message);
                }
            }
        }, null);
    }

    @Override
    public void destroy() {
        // After this, any uploadLogo call passes a null tag to the uploader.
        requestTag = null;
    }

    @Override
    public void exit(String name, String slogan) {
        // The text currently in the fields is copied into card first, so edits that were typed but
        // not saved still count as changes. The result depends on TXPOrgCardModel.equals.
        card.name = name;
        card.slogan = slogan;
        if (card.equals(originalCard)) {
            view.close();
        } else {
            view.confirmDiscard();
        }
    }

    @Override
    public TXPOrgCardModel getData() {
        return card;
    }

}
