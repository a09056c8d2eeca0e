/*
 * Edits one vote option (name, introduction and picture), or creates a new one, and returns it to
 * the calling fragment. The caller opens it with startEdit (passing the option and its index) or
 * with startAdd. initData uses the presence of the option to choose the mode, and edits a clone so
 * the original stays available for comparison. A picked picture is cropped square, compressed and
 * uploaded, and the returned url is stored in editModel. submit rejects an empty name or one that
 * another option in the current vote already uses. It returns RESULT_OK with the model, and also
 * sends the position when editing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteConfigModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.TxBaseFragment;
import unnamed.MediaUploader;
import unnamed.ImageHelper;
import unnamed.ImageCompressor;
import unnamed.RequestResult;
import unnamed.VoteMakingManager;
import unnamed.ImagePickerHelper;
import unnamed.CampusServiceFactory;

public class TXMVoteSetOptionsActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Stays -1 in add mode, so the duplicate check in submit compares the name against every
     * existing option.
     */
    public int position = -1;
    public EditText nameInput;
    public CommonImageView imageView;
    public EditText introInput;
    /**
     * Passed as the tag of each upload request, and set to null in onDestroy.
     */
    public Object requestTag = new Object();
    public MediaUploader uploader;
    /**
     * Option as it was passed in; it is null in add mode and is only compared against, never
     * changed.
     */
    public TXMVoteConfigModel originModel;
    /**
     * Working copy that the form and image upload write into, and the model that is returned as
     * the result.
     */
    public TXMVoteConfigModel editModel;
    /**
     * Held so onDestroy can unsubscribe a compression that is still running.
     */
    public Subscription uploadSubscription;
    public boolean isAddMode;

    /**
     * The option is passed as a Serializable extra, and the index lets the caller replace the
     * right entry when the result comes back.
     */
    public static void startEdit(TxBaseFragment fragment, CampusContext context, int requestCode, int index, TXMVoteConfigModel item) {
        Intent intent = new Intent(fragment.getContext(), TXMVoteSetOptionsActivity.class);
        intent.putExtra("intent_model", item);
        intent.putExtra("intent_position", index);
        CampusUtils.putCampusToIntent(intent, context);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no model, which is what makes initData enter add mode.
     */
    public static void startAdd(TxBaseFragment fragment, CampusContext context, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TXMVoteSetOptionsActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_vote_set_prize);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained before initData, so the uploader is ready for any image the user picks later.
        uploader = CampusServiceFactory.getInstance(this).getUploader();

        nameInput = (EditText) findViewById(R.id.et_name);
        imageView = (CommonImageView) findViewById(R.id.iv_image);
        introInput = (EditText) findViewById(R.id.et_introduce);
        findViewById(R.id.rl_add_image).setOnClickListener(this);

        initData();
    }

    //初始化数据
    public final void initData() {
        originModel = (TXMVoteConfigModel) getIntent().getSerializableExtra("intent_model");
        editModel = new TXMVoteConfigModel();

        // Neither a title nor a position is read in add mode, so position stays -1.
        if (originModel == null) {
            setTitleText(getString(R.string.txm_vote_add_prize));
            isAddMode = true;
        } else {
            // Cloned so edits never touch originModel and isModified can compare the two.
            editModel = originModel.clone();
            setTitleText(getString(R.string.txm_vote_mod_prize));
            isAddMode = false;
            // Defaults to 0 if startEdit's index extra is missing.
            position = getIntent().getIntExtra("intent_position", 0);

            nameInput.setText(editModel.name);
            introInput.setText(editModel.introduction);

            if (!TextUtils.isEmpty(editModel.picUrl)) {
                // Sizes the image request to fill the screen width at the view's aspect ratio,
                // e.g. 1080 px wide at ratio 1.5 gives a height of 720.
                int width = DisplayUtils.getScreenWidthPixels(this);
                int height = (int)(width/imageView.getAspectRatio());
                ImageOptions imageOptions = ImageHelper.createColorPlaceholderOptions();
                imageOptions.setImageSize(new ImageOptions.ImageSize(width, height));
                ImageLoader.displayImage(editModel.picUrl, imageView, imageOptions);
            }
        }

        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // The right title-bar button is the only way to save. Both back paths discard any edits.
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops a compression that is still in flight so its callback cannot start an upload after
        // the screen is gone.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        requestTag = null;
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    //取消
    public final void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    //提交
    public final void submit() {
        // Hides the keyboard first so it does not stay open after the activity finishes.
        BaseTitleActivity.hideInputMethod(this);

        // Only the trimmed name is checked and stored, so "  A " and "A" are treated as the same
        // name.
        String nmae = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nmae)) {
            ToastUtil.showShortText(TXMVoteSetOptionsActivity.this, getString(R.string.txm_vote_prize_name_empty));
            return;
        }
        TXMVoteDetailModel voteDetailModel = VoteMakingManager.getInstance(this).getVoteDetail();
        // Checks the name against every other option in the current vote; the one being edited
        // (at position) may keep its name.
        if (voteDetailModel != null && voteDetailModel.voteOptions.size() > 0) {
            for (int i=0; i<voteDetailModel.voteOptions.size(); i++) {
                if (i != position && voteDetailModel.voteOptions.get(i).name.equals(nmae)) {
                    ToastUtil.showShortText(TXMVoteSetOptionsActivity.this, getString(R.string.txm_vote_prize_name_duplicate));
                    return;
                }
            }
        }

        // Writes the form into editModel only after validation passes, so a rejected submit leaves
        // the model untouched.
        editModel.name = nmae;
        editModel.introduction = introInput.getText().toString().trim();

        Intent intent = new Intent();
        // An added option is always returned, while an edit is returned only if it differs from
        // the original.
        if (isAddMode) {
            intent.putExtra("intent_model", editModel);
            setResult(RESULT_OK, intent);
        } else if (isModified()) {
            intent.putExtra("intent_model", editModel);
            intent.putExtra("intent_position", position);
            setResult(RESULT_OK, intent);
        }
        // If an edit was unchanged, no result was set, so the caller receives Android's default
        // RESULT_CANCELED.
        finish();
    }

    /**
     * Depends on TXMVoteConfigModel.equals; in add mode originModel is null and this is never
     * called.
     */
    public final boolean isModified() {
        return !editModel.equals(originModel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_add_image) {
            // Requests a 1:1 crop under request code 1001, which onActivityResult checks for.
            ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Only the first picked image is used, and nothing happens if the list is null or
            // empty.
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images != null && !images.isEmpty()) {
                LoadingDialogs.show(this);
                // Compression runs first, and its result is what gets uploaded. The loading dialog
                // stays up until the upload callback dismisses it.
                uploadSubscription = ImageCompressor.compress(this, images.get(0))
                .subscribe(new Action1<TXImageModel>() {
                    @Override
                    public void call(TXImageModel txImageModel) {
                        // No progress is shown, so only the final result callback matters.
                        uploader.uploadImage(requestTag, 2, txImageModel.getFilePath(), txImageModel.getWidth(), txImageModel.getHeight(), new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                            @Override
                            public void onProgress(long current, long total, Object tag) {

                            }

                            @Override
                            public void onModelResult(RequestResult response, TXFileResultModel data, Object tag) {
                                // If the activity is no longer active, the result is dropped and
                                // the dialog is left as it is.
                                if (!isActive()) {
                                    return;
                                }
                                LoadingDialogs.dismiss();
                                if (response.code == 0L) {
                                    // A successful response without data leaves picUrl unchanged,
                                    // even though the dialog has already been dismissed.
                                    if (data == null) {
                                        return;
                                    }
                                    // Stores the uploaded url in editModel, so it is returned on
                                    // submit and makes an edit count as modified.
                                    editModel.picUrl = data.url;
                                    ImageLoader.displayImage(editModel.picUrl, imageView, ImageHelper.createColorPlaceholderOptions());
                                } else {
                                    ToastUtil.showShortText(TXMVoteSetOptionsActivity.this, response.message);
                                }
                            }
                        }, null);
                    }
                });
            }
        }
    }
}
