/*
 * Edits one lucky-draw prize, either a new one or a copy of a prize passed in, and hands it back
 * to the caller as an activity result. loadPrizeConfig reads the intent to choose add or edit
 * mode, fills the form and wires the title-bar buttons, and save validates the form, copies it
 * into prizeModel and finishes. Picking an image goes through the image picker, an async compress
 * step and an upload, and the upload reply stores the new URL on prizeModel. Back, the title back
 * button and save all end the activity, and only save can return RESULT_OK.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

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
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPrizeConfigModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.MediaUploader;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.ToastUtil;
import unnamed.TxBaseFragment;

public class TXMLuckDrawSetPrizeActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Index of the edited prize in the caller's list. It stays -1 in add mode and is sent back
     * only when an edited prize has changed.
     */
    private int position = -1;
    /**
     * originalModel is the prize from the intent, or null when adding. prizeModel is the working
     * copy that the form and the image upload write into, so comparing the two shows whether
     * anything was edited.
     */
    private TXMPrizeConfigModel originalModel, prizeModel;
    boolean isAddMode;
    /**
     * Handle of the latest compress-then-upload chain, unsubscribed in onDestroy if it is still
     * running.
     */
    private Subscription uploadSubscription;
    /**
     * Passed as the first argument of every upload request, and set to null when the activity is
     * destroyed.
     */
    private Object lock = new Object();

    private EditText nameEdit, countEdit, numberEdit, probabilityEdit;
    private CommonImageView imageView;
    private MediaUploader presenter;

    /**
     * Sets the prize form layout that the view lookups in onCreate read, and returns false.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_luck_draw_set_prize);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = CampusServiceFactory.getInstance(this).getMediaUploader();
        nameEdit = (EditText) findViewById(R.id.et_name);
        countEdit = (EditText) findViewById(R.id.et_quantity);
        numberEdit = (EditText) findViewById(R.id.et_number);
        probabilityEdit = (EditText) findViewById(R.id.et_probability);
        imageView = (CommonImageView) findViewById(R.id.iv_image);
        findViewById(R.id.rl_add_image).setOnClickListener(this);

        // Runs after every field view is found, because edit mode writes the passed prize into
        // them.
        loadPrizeConfig();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void loadPrizeConfig() {
        // A missing extra means add mode: prizeModel stays a fresh empty model and the form stays
        // blank.
        originalModel = (TXMPrizeConfigModel) getIntent().getSerializableExtra("intent_model");
        prizeModel = new TXMPrizeConfigModel();
        if (originalModel == null) {
            setTitleText(getString(R.string.txm_luckdraw_add_prize));
            isAddMode = true;
        } else {
            // Editing works on a clone, so originalModel keeps the values as passed in and
            // hasChanges can compare against them.
            prizeModel = originalModel.clone();
            setTitleText(getString(R.string.txm_luckdraw_mod_prize));
            isAddMode = false;
            // Falls back to 0 if the caller sent a model but no position.
            position = getIntent().getIntExtra("intent_position", 0);
            nameEdit.setText(prizeModel.name);
            countEdit.setText(String.valueOf(prizeModel.countLimit));
            numberEdit.setText(String.valueOf(prizeModel.number));
            probabilityEdit.setText(String.valueOf(prizeModel.probability));
            // An image is loaded only when the prize already has a URL. The requested size is the
            // screen width by a quarter of it, e.g. 1080 px wide gives 1080 x 270.
            if (!TextUtils.isEmpty(prizeModel.url)) {
                int screenWidthPixels = DisplayUtils.getScreenWidthPixels(this);
                ImageOptions options = ImageHelper.createColorPlaceholderOptions();
                options.setImageSize(new ImageOptions.ImageSize(screenWidthPixels, screenWidthPixels / 4));
                ImageLoader.displayImage(prizeModel.url, imageView, options);
            }
        }

        setBackButtonListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Finishing with RESULT_CANCELED tells the caller to keep its prize list as it was. Both the
     * back key and the title back button end up here.
     */
    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * True when the working copy does not equal the passed prize under the model's equals.
     */
    private boolean hasChanges() {
        return !prizeModel.equals(originalModel);
    }

    /**
     * Validates name and quantity, copies the form into prizeModel and finishes. In add mode the
     * model always goes back with RESULT_OK. In edit mode it goes back with its position only when
     * hasChanges finds a difference; otherwise no result is set and the caller gets Android's
     * default cancelled result.
     */
    private void save() {
        hideInputMethod(this);

        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortText(this, getString(R.string.txm_luckdraw_prize_name_empty));
            return;
        }
        // A blank or non-numeric quantity leaves count at 0 and gets the same message as zero:
        // "abc" gives 0 and a toast, while "5" is stored as 5.
        int count = 0;
        try {
            count = Integer.parseInt(countEdit.getText().toString().trim());
        } catch (NumberFormatException ignore) {
        }
        if (count == 0) {
            ToastUtil.showShortText(this, getString(R.string.txm_luckdraw_prize_count_empty));
            return;
        }
        // prizeModel is written only after both checks pass, so a rejected save leaves it
        // untouched.
        prizeModel.name = name;
        prizeModel.countLimit = count;
        // The daily winners and the win probability (percent) that the prize step checks.
        try {
            prizeModel.number = Integer.parseInt(numberEdit.getText().toString().trim());
        } catch (NumberFormatException ignore) {
            // Unlike the quantity, an unparsable value here does not block saving; it is stored as
            // 0.
            prizeModel.number = 0;
        }
        try {
            prizeModel.probability = Float.parseFloat(probabilityEdit.getText().toString().trim());
        } catch (NumberFormatException ignore) {
            prizeModel.probability = 0f;
        }
        Intent intent = new Intent();
        if (isAddMode) {
            intent.putExtra("intent_model", prizeModel);
            setResult(RESULT_OK, intent);
        } else if (hasChanges()) {
            intent.putExtra("intent_model", prizeModel);
            intent.putExtra("intent_position", position);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the add-image row is registered with this listener in onCreate.
        if (view.getId() == R.id.rl_add_image) {
            // Request code 1001 is the one onActivityResult matches to pick up the chosen image.
            ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<TXImageModel> selectImageList = ImagePickerHelper.getPickedImages(data);
            // An empty pick leaves the current image unchanged, and so does a cancelled pick,
            // which fails the result-code check above.
            if (selectImageList == null || selectImageList.isEmpty()) {
                return;
            }

            // The loading dialog shown here is dismissed in the upload reply.
            LoadingDialogs.show(this);
            // Only the first picked image is compressed. Its compressed file path, width and
            // height are then passed to the upload.
            uploadSubscription = ImageCompressor.compressImageAsync(this, 80, selectImageList.get(0), 800).subscribe(new Action1<TXImageModel>() {
                @Override
                public void call(TXImageModel o) {
                    presenter.uploadImage(lock, 2, o.getFilePath(), o.getWidth(), o.getHeight(), new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                        @Override
                        public void onProgress(long progress, long max, Object extra) {
                        }

                        @Override
                        public void onModelResult(RequestResult response, TXFileResultModel model, Object extra) {
                            // Skips all UI work if the reply arrives after the activity is no
                            // longer active.
                            if (!isActive()) {
                                return;
                            }
                            LoadingDialogs.dismiss();
                            // Code 0 with a model stores the new URL on prizeModel, so a later
                            // save returns it. A non-zero code shows the server message and keeps
                            // the old image.
                            if (response.code == 0) {
                                if (model == null) {
                                    return;
                                }
                                prizeModel.url = model.url;
                                ImageLoader.displayImage(prizeModel.url, imageView, ImageHelper.createColorPlaceholderOptions());
                            } else {
                                ToastUtil.showShortText(TXMLuckDrawSetPrizeActivity.this, response.message);
                            }
                        }

                    }, null);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of the compressed image if it has not arrived yet, so no upload starts
        // from a destroyed screen.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        lock = null;
    }

    /**
     * Starts in add mode: no model extra is put, so loadPrizeConfig treats the screen as adding a
     * prize.
     */
    public static void startForAdd(TxBaseFragment fragment, CampusContext campus, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TXMLuckDrawSetPrizeActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Starts in edit mode with the prize and its list position. After a save that changed the
     * prize, both come back under the same extra keys.
     */
    public static void startForEdit(TxBaseFragment fragment, CampusContext campus, int requestCode, int position, TXMPrizeConfigModel config) {
        Intent intent = new Intent(fragment.getContext(), TXMLuckDrawSetPrizeActivity.class);
        intent.putExtra("intent_model", config);
        intent.putExtra("intent_position", position);
        CampusUtils.putCampusToIntent(intent, campus);
        fragment.startActivityForResult(intent, requestCode);
    }

}
