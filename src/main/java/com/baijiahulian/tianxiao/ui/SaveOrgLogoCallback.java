/*
 * Runs last when the campus logo changes: once the server has saved the uploaded file as the
 * campus logo, it stores the file id and url in the activity's UploadResult and shows the logo. On
 * a non-zero code it hands the error to the response.
 */
package com.baijiahulian.tianxiao.ui;

import com.baijiahulian.tianxiao.model.TXFileResultModel;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

public class SaveOrgLogoCallback implements ServiceDataRequester.DataCallback {
    public final UploadCallback uploadCallback;
    public final TXFileResultModel model;

    public SaveOrgLogoCallback(UploadCallback uploadCallback, TXFileResultModel model) {
        this.uploadCallback = uploadCallback;
        this.model = model;
    }

    @Override
    public void onDataBack(RequestResult response, Object extraData) {
        // An inactive activity stops everything here, including dismissing the dialog.
        if (!uploadCallback.avatarPickAction.activity.isActive())
            return;
        LoadingDialogs.dismiss();
        if (response.code == 0) {
            TXPSettingActivity.getUploadResult(uploadCallback.avatarPickAction.activity).id = model.id;
            TXPSettingActivity.getUploadResult(uploadCallback.avatarPickAction.activity).url = model.url;
            TXPSettingActivity.setCampusLogo(uploadCallback.avatarPickAction.activity, model.url);
            // The account manager's cached logo is updated only when this screen's campus equals
            // getCampusId2; a logo for another campus changes only this screen.
            if (uploadCallback.avatarPickAction.activity.getCampusId() == TXAccountManager.getInstance().getCampusId2())
                TXAccountManager.getInstance().updateCampusLogo(model.url);
        } else {
            response.handleError("");
        }
    }
}
