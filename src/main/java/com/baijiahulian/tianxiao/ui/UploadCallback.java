/*
 * Gets the result of the upload that AvatarPickAction started. On success it asks the account
 * service to save the file as the account avatar or the campus logo, passing itself to
 * SaveAvatarCallback or SaveOrgLogoCallback so they can reach the activity. Progress updates are
 * ignored.
 */
package com.baijiahulian.tianxiao.ui;

import com.baijiahulian.tianxiao.model.TXFileResultModel;

import unnamed.RequestResult;
import unnamed.ImageRepository;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class UploadCallback implements ServiceDataRequester.ProgressCallback<TXFileResultModel> {
    public final AvatarPickAction avatarPickAction;

    public UploadCallback(AvatarPickAction avatarPickAction) {
        this.avatarPickAction = avatarPickAction;
    }

    @Override
    public void onProgress(long uploaded, long total, Object extraData) {

    }

    @Override
    public void onModelResult(RequestResult response2, TXFileResultModel tXFileResultModel, Object extraData) {
        // An inactive activity ends the chain here and leaves the loading dialog alone.
        if (!avatarPickAction.activity.isActive())
            return;
        LoadingDialogs.dismiss();
        if (response2.code == 0) {
            // 1001: account avatar, otherwise campus logo
            if (avatarPickAction.requestCode == 1001) {
                ImageRepository.getInstance(avatarPickAction.activity)
                        .getAccountService()
                        .saveAccountAvatar(
                                avatarPickAction.activity, tXFileResultModel.id, tXFileResultModel.url, new SaveAvatarCallback(this, tXFileResultModel), null);
            } else {
                ImageRepository.getInstance(avatarPickAction.activity)
                        .getAccountService().saveCampusLogo(
                        avatarPickAction.activity, tXFileResultModel.id, tXFileResultModel.url, new SaveOrgLogoCallback(this, tXFileResultModel), null);
            }
        } else {
            // A failed upload shows the server message as a toast, and nothing is saved.
            ToastUtil.showShortText(avatarPickAction.activity, response2.message);
        }
    }
}
