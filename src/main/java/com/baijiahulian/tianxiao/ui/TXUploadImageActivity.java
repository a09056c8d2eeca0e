/*
 * The flow runs in one pass: onCreate opens the picker, onActivityResult compresses the first
 * picked image, upload sends it, and close ends the screen on every outcome. A loading dialog
 * covers the time from the pick to the upload's reply or a compression error. path and param are
 * read from the intent each time the screen is created, so they survive recreation.
 */
package com.baijiahulian.tianxiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EventBus;
import unnamed.ImageCompressor;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.ToastUtil;

/**
 * Picks an image for a web page (the jockey "uploadImage" handler), cropped to xRatio:yRatio when
 * both are positive, uploads it and posts an UploadResult on EventBus under the path the handler
 * registered. Nothing is posted when the pick is cancelled or the upload fails.
 */
public class TXUploadImageActivity extends BaseTitleActivity {

    /**
     * The uploaded image (file id and url) with the page's param.
     */
    public static class UploadResult {
        public String url;
        public long id;
        public String param;
    }

    /**
     * EventBus key that receives the result; when it is empty the upload still runs but nothing is
     * posted.
     */
    public String path;
    public String param;
    /**
     * Held so that onDestroy can stop a compression that is still running.
     */
    public Subscription compressSubscription;

    /**
     * isCDB comes from the page's request; this upload goes to the same file service either way.
     */
    public static Intent createIntent(CampusContext context, String path, String param, int xRatio, int yRatio, boolean isCDB) {
        Intent intent = new Intent(context.getAndroidContext(), TXUploadImageActivity.class);
        intent.putExtra("intent.path", path);
        intent.putExtra("intent.param", param);
        intent.putExtra("intent.x.ratio", xRatio);
        intent.putExtra("intent.y.ratio", yRatio);
        CampusUtils.putCampusToIntent(intent, context);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("intent.path");
        param = getIntent().getStringExtra("intent.param");
        // The picker was opened on first creation, so a recreated screen does not open it again.
        if (savedInstanceState == null) {
            int xRatio = getIntent().getIntExtra("intent.x.ratio", -1);
            int yRatio = getIntent().getIntExtra("intent.y.ratio", -1);
            // The ratios default to -1, so a missing or zero ratio, e.g. 16:0, picks an uncropped
            // single image.
            if (xRatio > 0 && yRatio > 0) {
                ImagePickerHelper.pickCroppedImage(this, xRatio, yRatio, 1);
            } else {
                ImagePickerHelper.pickSingleImage(this, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no images, closes the screen at once.
        ArrayList<TXImageModel> images = resultCode == Activity.RESULT_OK ? ImagePickerHelper.getPickedImages(data) : null;
        if (images == null || images.isEmpty()) {
            close();
            return;
        }
        LoadingDialogs.show(this);
        // Only the first picked image is compressed and uploaded.
        compressSubscription = ImageCompressor.compress(this, images.get(0)).subscribe(new Action1<TXImageModel>() {
            @Override
            public void call(TXImageModel model) {
                upload(model);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A compression error ends silently, with no toast and no post.
                LoadingDialogs.dismiss();
                close();
            }
        });
    }

    public final void upload(TXImageModel model) {
        // The uploader reports progress, which is ignored here; only the final reply is handled.
        CampusServiceFactory.getInstance(this).getMediaUploader().uploadImage(this, 2, model.getFilePath(), model.getWidth(),
                model.getHeight(), new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                    @Override
                    public void onProgress(long progress, long total, Object data) {
                    }

                    @Override
                    public void onModelResult(RequestResult response, TXFileResultModel file, Object data) {
                        LoadingDialogs.dismiss();
                        // Success needs both code 0 and a file; e.g. code 0 with no file falls to
                        // the toast.
                        if (response.code == 0 && file != null) {
                            UploadResult result = new UploadResult();
                            result.url = file.url;
                            result.id = file.id;
                            result.param = param;
                            if (!TextUtils.isEmpty(path)) {
                                EventBus.getInstance().post(path, result);
                            }
                        } else {
                            ToastUtil.showShortText(TXUploadImageActivity.this, response.message);
                        }
                        // close runs on success and on failure alike, so the screen ends with the
                        // upload's reply.
                        close();
                    }
                }, null);
    }

    public final void close() {
        finish();
        // Zero animations make the screen vanish without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the subscription keeps a late compression result from starting an upload on a
        // destroyed screen.
        if (compressSubscription != null && !compressSubscription.isUnsubscribed()) {
            compressSubscription.unsubscribe();
        }
    }
}
