/*
 * Lets the user edit a text remark and a grid of up to six pictures, then hands both back to the
 * caller as an activity result. The launch helper passes the remark and a JSON picture list in,
 * onCreate reads them in initData and shows them in initViews. Newly picked images come back
 * through onActivityResult and are appended to the adapter. Each one is then compressed and
 * uploaded in an Rx chain that writes the storage id and url onto the same model object and
 * refreshes the grid. Saving is refused while any picture still lacks a url, and leaving with
 * edits asks first.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.MediaUploader;
import unnamed.RequestResult;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXEEnrollQuitClassBakupActivity extends BaseTitleActivity {
    private static final String TAG = TXEEnrollQuitClassBakupActivity.class.getSimpleName();
    private EditText remarkEdit;
    private TextView remarkLengthTip;

    private String remark = "";
    private List<TXEEnrollBakupPicModel> pictures;

    private Object requestTag = new Object();//用于取消未完成的 request
    /**
     * Kept so onDestroy can unsubscribe the compress-and-upload chain once the activity is gone.
     */
    private Subscription uploadSubscription;
    private MediaUploader uploadManager;

    /**
     * The remark and the JSON picture list go in under the same two extra keys that saveResult
     * writes back, so the caller reads its result with the keys it sent.
     */
    public static void launch(Activity activity, String remark, List<TXEEnrollBakupPicModel> models, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXEEnrollQuitClassBakupActivity.class);
        intent.putExtra("intent.in.str.remark", remark);
        intent.putExtra("intent.in.json.image.list", JsonUtils.toJson(models));
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Always returns true, so no extra is required; the layout is set here, and initViews
        // later looks up its views by id in it.
        setContentView(R.layout.txe_activity_enroll_bill);
        return true;
    }

    private void initData() {
        // Used only by uploadImage to send each compressed picture.
        uploadManager = CampusComponents.getInstance(this).getCacheHelper();
        if (getIntent() != null) {
            // Either value can end up null when the extras are absent; hasChanges treats a null
            // remark like an empty one.
            remark = getIntent().getStringExtra("intent.in.str.remark");
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds TXEEnrollBakupPicModel objects rather than plain maps.
            pictures = JsonUtils.listFromJson(getIntent().getStringExtra("intent.in.json.image.list"), new TypeToken<List<TXEEnrollBakupPicModel>>() {
            }.getType());
        }
    }

    private void initTitleBar() {
        // The title-bar back arrow goes through handleBack, the same path as the hardware back
        // key, so both ask before dropping edits.
        setBackTitleWithListener(getString(R.string.txe_enroll_bill_tilte), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        setRightTextButton(getString(R.string.txe_enroll_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
            }
        });
    }

    private void initViews() {
        initTitleBar();

        remarkEdit = (EditText) findViewById(R.id.txe_enroll_bill_remark);
        remarkLengthTip = (TextView) findViewById(R.id.txe_enroll_bill_remark_length_tip);
        // Only afterTextChanged does work: it refreshes the length counter after every edit.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the plain character count, e.g. a remark of "abc" puts 3 into
                // the tip format string.
                int length = remarkEdit.getText().toString().length();
                remarkLengthTip.setText(String.format(getString(R.string.txe_enroll_bill_remark_length_tip), length));
            }
        });

        GridView gridView = (GridView) findViewById(R.id.enroll_bill_gridview);
        // The adapter is created even if the grid is missing, because hasChanges, saveResult and
        // the upload code all read its list.
        picAdapter = new PicAdapter(this);
        if (gridView != null) {
            gridView.setAdapter(picAdapter);
        }

        remarkEdit.setText(remark);
        int length = remarkEdit.getText().toString().length();
        remarkLengthTip.setText(String.format(getString(R.string.txe_enroll_bill_remark_length_tip), length));

        // The passed pictures are copied into the adapter's own list, so the field `pictures`
        // stays the original baseline that hasChanges compares against; these models are shown as
        // they are and not uploaded again.
        if (pictures != null && !pictures.isEmpty()) {
            picAdapter.clearPictures();
            picAdapter.addPictures(pictures);
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports whether the remark text or the picture list differs from what was passed in at
     * launch.
     */
    private boolean hasChanges() {
        boolean remarkChanged = false;
        String current = remarkEdit.getText().toString();
        // A null and an empty original remark count the same: an original of null with an empty
        // box is no change, but an original of null with "a" typed is a change.
        if (TextUtils.isEmpty(remark)) {
            if (!TextUtils.isEmpty(current)) {
                remarkChanged = true;
            }
        } else if (!remark.equals(current)) {
            remarkChanged = true;
        }
        // List.equals compares size and then each element in order, so adding or deleting a
        // picture counts as a change; uploads only mutate the shared model objects, so they alone
        // do not.
        boolean imageChanged = !picAdapter.pictures.equals(pictures);
        return remarkChanged || imageChanged;
    }

    /**
     * Returns the current remark and the adapter's full list (old plus newly picked pictures)
     * under the launch keys, then finishes.
     */
    private void saveResult() {
        List<TXEEnrollBakupPicModel> models = picAdapter.getPictureList();
        boolean uploading = false;
        // A failed upload sets only code and message, never url, so a failed picture also blocks
        // saving until it is deleted.
        if (models != null && !models.isEmpty()) {
            for (TXEEnrollBakupPicModel model : models) {
                // a picture without url has not finished uploading yet
                if (TextUtils.isEmpty(model.url)) {
                    uploading = true;
                    break;
                }
            }
        }
        if (uploading) {
            ToastUtil.showShortText(this, getString(R.string.txe_image_uploading));
            return;
        }
        // This local shadows the field, which keeps the launch value for hasChanges.
        String remark = remarkEdit.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("intent.in.str.remark", remark);
        intent.putExtra("intent.in.json.image.list", JsonUtils.toJson(models));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //----------------------- image compress and upload ---------------------

    private void uploadPictures(List<TXEEnrollBakupPicModel> models) {

        // Each model is compressed and then uploaded; flatMap merges the inner streams, so results
        // can arrive in completion order rather than pick order.
        uploadSubscription = Observable.from(models)
                .flatMap(new Func1<TXEEnrollBakupPicModel, Observable<TXEEnrollBakupPicModel>>() {
                    @Override
                    public Observable<TXEEnrollBakupPicModel> call(TXEEnrollBakupPicModel model) {
                        return compressImage(model);
                    }
                })
                .flatMap(new Func1<TXEEnrollBakupPicModel, Observable<TXEEnrollBakupPicModel>>() {
                    @Override
                    public Observable<TXEEnrollBakupPicModel> call(TXEEnrollBakupPicModel model) {
                        LogUtils.logDebug(TAG, "upload ");
                        return uploadImage(model);
                    }
                })
                .subscribe(new Action1<TXEEnrollBakupPicModel>() {
                    @Override
                    public void call(TXEEnrollBakupPicModel model) {
                        LogUtils.logDebug(TAG, "subscribe ");
                        // code stays 0 unless uploadImage copied an error into it, so 0 marks
                        // success.
                        if (model.code == 0) {
                            model.uploadStatus = 2; // uploaded
                        } else {
                            model.uploadStatus = 3; // upload failed
                            ToastUtil.showShortText(TXEEnrollQuitClassBakupActivity.this, model.message);
                        }
                        // Also rebuilds the browser's media list, which now picks up the new
                        // storage id and url.
                        picAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Wraps the callback-based upload into an Observable that emits the given model once, with its
     * storage id and url filled on success, or with the error code and message on failure.
     */
    private Observable<TXEEnrollBakupPicModel> uploadImage(final TXEEnrollBakupPicModel a) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXEEnrollBakupPicModel>() {
            @Override
            public void call(final Subscriber<? super TXEEnrollBakupPicModel> subscriber) {
                // The upload sends the file path and size as they stand after compressImage
                // replaced them with the compressed file's values.
                uploadManager.uploadImage(requestTag, 2,
                        a.filePath, a.width, a.height,
                        new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                            @Override
                            public void onModelResult(RequestResult error, TXFileResultModel data, Object cancel) {
                                // Callbacks that arrive after the activity is no longer active
                                // emit nothing, so the model and grid are left untouched.
                                if (isActive()) {
                                    if (error.code == 0) {
                                        if (data == null) {
                                            return;
                                        }
                                        a.storageId = data.id;
                                        a.url = data.url;
                                        subscriber.onNext(a);
                                        subscriber.onCompleted();
                                    } else {
                                        a.code = error.code;
                                        a.message = error.message;
                                        subscriber.onNext(a);
                                        subscriber.onCompleted();
                                    }
                                }
                            }

                            @Override
                            public void onProgress(long current, long total, Object cancel) {
                            }
                        }, null);
            }
        });
    }

    /**
     * Runs ImageCompressor on one picture and emits the same model with filePath, width and height
     * replaced by the compressed image's values.
     */
    private Observable<TXEEnrollBakupPicModel> compressImage(final TXEEnrollBakupPicModel a) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXEEnrollBakupPicModel>() {
            @Override
            public void call(final Subscriber<? super TXEEnrollBakupPicModel> subscriber) {

                TXImageModel pickedPicModel = new TXImageModel();
                pickedPicModel.setFilePath(a.filePath);
                pickedPicModel.setWidth(a.width);
                pickedPicModel.setHeight(a.height);
                // The model's id is turned into a String because TXImageModel takes a String id.
                pickedPicModel.setId(String.valueOf(a.id));

                ImageCompressor.compress(TXEEnrollQuitClassBakupActivity.this, pickedPicModel)
                        .subscribe(new Action1<TXImageModel>() {
                            @Override
                            public void call(TXImageModel imageModel) {
                                a.filePath = imageModel.getCompressedFilePath();
                                a.width = imageModel.getWidth();
                                a.height = imageModel.getHeight();
                                subscriber.onNext(a);
                                subscriber.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.logDebug(TAG, "compressImage onError");
                            }
                        });
            }
        }).onErrorReturn(new Func1<Throwable, TXEEnrollBakupPicModel>() {
            @Override
            public TXEEnrollBakupPicModel call(Throwable throwable) {
                if (throwable != null) {
                    LogUtils.logDebug(TAG, "onErrorReturn " + throwable.getMessage());
                }
                return a;
            }
        });
    }

    //------------------------ overrides --------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1001 is handled; 1001 is the code passed to
        // pickWithLimit from the add cell.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                ArrayList<TXImageModel> pickedPicModels = ImagePickerHelper.getPickedImages(data);
                if (pickedPicModels != null && !pickedPicModels.isEmpty()) {
                    // Each picked image becomes a new model in status 1, which makes getView show
                    // the status view until the upload finishes.
                    List<TXEEnrollBakupPicModel> models = new ArrayList<>(pickedPicModels.size());
                    int countPick = pickedPicModels.size();
                    for (int i = 0; i < countPick; i++) {
                        TXImageModel picModel = pickedPicModels.get(i);
                        TXEEnrollBakupPicModel model = new TXEEnrollBakupPicModel();
                        model.id = picModel.getId();
                        model.filePath = picModel.getFilePath();
                        model.uploadStatus = 1; // waiting for upload
                        model.width = picModel.getWidth();
                        model.height = picModel.getHeight();
                        models.add(model);
                    }
                    //显示图片
                    picAdapter.addPictures(models);
                    picAdapter.notifyDataSetChanged();

                    uploadPictures(models);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * With changes, the first dialog button discards them and finishes, and the second calls
     * saveResult, which may still stay open if a picture has no url; without changes it finishes
     * directly.
     */
    private void handleBack() {
        if (hasChanges()) {
            ConfirmDialog.show(this, null, getString(R.string.txe_enroll_bill_back_tip),
                    getString(R.string.txe_enroll_bill_back_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    }, getString(R.string.txe_enroll_bill_back_save), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            saveResult();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops upload results from reaching the adapter of a destroyed activity.
        super.onDestroy();
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        requestTag = null;
    }

    //-------------------------- pictures adapter --------------------

    private PicAdapter picAdapter;

    /**
     * Holds one grid cell's views so getView finds them again on reuse instead of calling
     * findViewById each time.
     */
    private static class PicViewHolder {
        CommonImageView image;
        ImageView deleteButton;
        View statusView;
    }

    /**
     * Owns the working picture list behind the grid, plus one trailing "add" cell while there are
     * fewer than six pictures. mediaModels mirrors the list for the full-screen browser, and
     * cachedViews keeps image views by position for its transition.
     */
    private class PicAdapter extends BaseAdapter implements View.OnClickListener {

        private List<TXEEnrollBakupPicModel> pictures = new ArrayList<>();
        private SparseArray<View> cachedViews = new SparseArray<>();
        private ArrayList<TXMediaModel> mediaModels = new ArrayList<>();

        PicAdapter(CampusContext context) {
            CampusComponents.getInstance(context).getStudentService();
        }

        /**
         * Appends the same model objects, not copies, so later changes to them show up here.
         */
        void addPictures(List<TXEEnrollBakupPicModel> models) {
            pictures.addAll(models);
        }

        void clearPictures() {
            for (int i = 0; i < pictures.size(); i++) {
                pictures.remove(i);
            }
        }

        List<TXEEnrollBakupPicModel> getPictureList() {
            return pictures;
        }

        /**
         * Positions past the last picture return null, which is how getView and onClick recognize
         * the trailing "add" cell.
         */
        @Override
        public TXEEnrollBakupPicModel getItem(int position) {
            if (position >= pictures.size() || position < 0) {
                return null;
            }
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One extra slot is kept for the add cell until six pictures are reached: 0 pictures gives
         * 1, 3 gives 4, 5 gives 6, 6 gives 6 with no add cell.
         */
        @Override
        public int getCount() {
            int maxCount = pictures.size();
            if (maxCount < 6) {
                return maxCount + 1;
            } else {
                return 6;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.txe_item_enroll_bill, parent, false);
                viewHolder = new PicViewHolder();
                viewHolder.image = (CommonImageView) convertView.findViewById(R.id.txe_enroll_bill_iv);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.txe_enroll_bill_iv_del);
                viewHolder.statusView = convertView.findViewById(R.id.tv_status);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicViewHolder) convertView.getTag();
            }

            if (getItem(position) == null) {// "add picture" cell
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.deleteButton.setOnClickListener(null);
                viewHolder.image.setOnClickListener(TXEEnrollQuitClassBakupActivity.PicAdapter.this);
                // The tag stores the position, so the shared onClick knows which cell was tapped.
                viewHolder.image.setTag(position);
                viewHolder.image.setImageDrawable(convertView.getContext().getResources().getDrawable(R.drawable.txe_ic_image_add));
                viewHolder.statusView.setVisibility(View.GONE);
            } else {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(TXEEnrollQuitClassBakupActivity.PicAdapter.this);
                viewHolder.deleteButton.setTag(position);
                // A loading drawable is set first so a reused cell does not keep showing the
                // previous picture while the new one loads.
                viewHolder.image.setImageDrawable(convertView.getContext().getResources().getDrawable(R.drawable.txe_ic_img_loading));
                viewHolder.image.setOnClickListener(TXEEnrollQuitClassBakupActivity.PicAdapter.this);
                viewHolder.image.setTag(position);

                if (cachedViews.size() <= mediaModels.size()) {
                    cachedViews.put(position, viewHolder.image);
                }
                TXEEnrollBakupPicModel model = getItem(position);
                if (model != null) {
                    // The image is decoded as a square a quarter of the screen width, e.g. 270 by
                    // 270 on a 1080-pixel-wide screen.
                    int containerSize = DisplayUtils.getScreenWidthPixels(viewHolder.image.getContext()) / 4;
                    ImageOptions options = ImageHelper.createColorPlaceholderOptions();
                    options.setImageSize(new ImageOptions.ImageSize(containerSize, containerSize));
                    // Until the upload sets a url, the picture comes from the local file;
                    // afterwards it loads from the url.
                    if (TextUtils.isEmpty(model.url)) {
                        if (!TextUtils.isEmpty(model.filePath)) {
                            ImageLoader.displayImage(new File(model.filePath), viewHolder.image, options);
                        }
                    } else {
                        ImageLoader.displayImage(model.url, viewHolder.image, options);
                    }
                    // The status view shows only while waiting for upload (1), and is hidden once
                    // the status is 2 or 3.
                    if (model.uploadStatus == 1) {
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.statusView.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            if (pictures == null) {
                return;
            }
            mediaModels.clear();
            for (TXEEnrollBakupPicModel model : pictures) {
                TXMediaModel mediaModel = new TXMediaModel(model.storageId, model.url);
                mediaModel.setHeight(model.height);
                mediaModel.setWidth(model.width);
                mediaModels.add(mediaModel);
            }
            super.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txe_enroll_bill_iv) {
                int position = (int) v.getTag();
                TXEEnrollBakupPicModel model = getItem(position);
                if (model == null) {
                    // The add cell exists only when getCount is size plus one, so this limit
                    // equals 6 minus the current number of pictures, e.g. 2 pictures give a count
                    // of 3 and a limit of 4.
                    ImagePickerHelper.pickWithLimit(TXEEnrollQuitClassBakupActivity.this, 6 - getCount() + 1, 1001);
                } else {
                    // Collects the cached image views in index order 0 to size-1; the tapped
                    // position then indexes both this list and mediaModels.
                    List<View> viewList = new ArrayList<>();
                    int count = cachedViews.size();
                    for (int i = 0; i < count; i++) {
                        viewList.add(cachedViews.get(i));
                    }
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollQuitClassBakupActivity.this, TXEEnrollQuitClassBakupActivity.this, viewList, mediaModels, position);
                }
            } else if (v.getId() == R.id.txe_enroll_bill_iv_del) {
                // The delete button's tag gives the position to remove; if that index is not in
                // the list, the exception is only printed.
                int position = (int) v.getTag();
                try {
                    pictures.remove(position);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
