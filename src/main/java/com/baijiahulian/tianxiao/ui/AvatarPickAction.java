/*
 * Takes the compressed image picked on the settings screen and uploads it with the activity's
 * media uploader. The UploadCallback it creates holds this action, so later steps can reach the
 * activity and the request code.
 */
package com.baijiahulian.tianxiao.ui;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import rx.functions.Action1;

import unnamed.MediaUploader;

public class AvatarPickAction implements Action1<TXImageModel> {
    public final TXPSettingActivity activity;
    public final int requestCode;

    public AvatarPickAction(TXPSettingActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }


    @Override
    public void call(TXImageModel model) {
        MediaUploader fileUploader = TXPSettingActivity.getFileUploader(activity);
        fileUploader.uploadImage(activity, 2, model.getFilePath(), model.getWidth(), model.getHeight(), new UploadCallback(this), null);
    }
}
