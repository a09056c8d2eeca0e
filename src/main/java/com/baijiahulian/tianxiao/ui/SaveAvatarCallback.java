/*
 * Runs last when the avatar changes: once the server has saved the uploaded file as the account
 * avatar, it stores the file id and url in the activity's UploadResult, shows the new image and
 * updates the account manager's cached avatar. On a non-zero code it hands the error to the
 * response.
 */
package com.baijiahulian.tianxiao.ui;

import com.baijiahulian.tianxiao.model.TXFileResultModel;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

public class SaveAvatarCallback implements ServiceDataRequester.DataCallback {
    public final UploadCallback uploadCallback;
    public final TXFileResultModel model;

    public SaveAvatarCallback(UploadCallback uploadCallback, TXFileResultModel model) {
        this.uploadCallback = uploadCallback;
        this.model = model;
    }

    @Override
    public void onDataBack(RequestResult response, Object extraData) {
        // An inactive activity stops everything here, even dismissing the dialog, so a late reply
        // never touches a finished screen.
        if (!uploadCallback.avatarPickAction.activity.isActive())
            return;
        LoadingDialogs.dismiss();
        if (response.code == 0) {
            TXPSettingActivity.getUploadResult(uploadCallback.avatarPickAction.activity).id = model.id;
            TXPSettingActivity.getUploadResult(uploadCallback.avatarPickAction.activity).url = model.url;
            TXPSettingActivity.setAccountAvatar(uploadCallback.avatarPickAction.activity, model.url);
            TXAccountManager.getInstance().updateAccountAvatar(model.url);
        } else {
            response.handleError("");
        }
    }
}
