/*
 * Runs the screen for editing an enrollment bill, which holds a remark text and a grid of pictures
 * that shows at most six cells. A positive purchase id loads the bill with requestBackUpList and
 * saves it with requestNoticeStorage followed by a reload. An id of 0 fills the screen from a
 * model passed in the intent, and saving only posts a RemarkUpdatedEvent with the bill as JSON.
 * Picked pictures go into the adapter with status 1, and an Rx chain compresses and uploads each
 * one, writing storageId and url back into the same model objects the adapter holds. The grid
 * clicks, the picker result and save or back handling share the adapter list, deletedIds and
 * hasChanges.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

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

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.ServiceDataRequester;
import unnamed.AlertDialogHelper;
import unnamed.BaseTitleActivity;
import unnamed.Callbacks;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EnrollApi;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.MediaUploader;
import unnamed.RemarkUpdatedEvent;
import unnamed.RequestResult;
import unnamed.ToastUtil;

/**
 * Description 报名单
 */
public class TXEEnrollBillActivity extends BaseTitleActivity {
    private static final String TAG = TXEEnrollBillActivity.class.getSimpleName();

    /**
     * Read from the intent in initViews. 0 means the bill exists only in the caller's model, and a
     * positive value means it is stored on the server.
     */
    private long purchaseId;
    /**
     * Holds the chain started by the latest picker result, so that onDestroy can unsubscribe it.
     */
    private Subscription uploadSubscription;
    private MediaUploader mediaUploader;
    private EditText remarkEdit;
    private TextView remarkLengthTip;
    private GridView gridView;
    private BillPicAdapter adapter;
    private EnrollApi enrollApi;
    /**
     * Ids of stored pictures removed from the grid; saveBill sends them comma-joined so the server
     * can drop them.
     */
    private ArrayList<String> deletedIds = new ArrayList<>();
    /**
     * Set by a delete or a picker result, and by handleBack when the remark differs; it decides
     * whether leaving asks for confirmation.
     */
    private boolean hasChanges = false;
    /**
     * Remark as filled in from the model, compared with the current text when leaving.
     */
    private String originalRemark = "";
    /**
     * Passed to every uploadImage call and cleared in onDestroy.
     */
    private Object requestTag = new Object();

    /**
     * Opens the editor for a purchase that the server already knows; the activity loads the bill
     * itself with the id. The id is put as a long and read back with getLongExtra.
     */
    public static void launch(CampusContext context, long purchaseId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollBillActivity.class);
        intent.putExtra("INTENT_IN_STRING_PURCHASE_ID_KEY", purchaseId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Also passes the bill model as a serializable extra, which initViews reads only when
     * purchaseId is 0.
     */
    public static void launchWithData(CampusContext context, long purchaseId, TXEEnrollBakUpModel bakUpModel) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollBillActivity.class);
        intent.putExtra("INTENT_IN_STRING_PURCHASE_ID_KEY", purchaseId);
        intent.putExtra("intent.in.data.model", bakUpModel);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * initViews looks up its views in this layout, so the content view must be set before
     * initViews runs.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_bill);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * Unsubscribing stops the upload chain from calling the adapter and showing toasts after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        requestTag = null;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * The remark comparison ignores case. For example, if the loaded remark is "abc" and it is
     * edited to "ABC" with no picture changes, the screen finishes without a prompt. In the
     * dialog, the first button discards the edits and finishes, and the second button saves.
     */
    private void handleBack() {
        if (!remarkEdit.getText().toString().equalsIgnoreCase(originalRemark)) {
            hasChanges = true;
        }
        if (hasChanges) {
            AlertDialogHelper.createDialog(this, null, getString(R.string.txe_enroll_bill_back_tip), getString(R.string.txe_enroll_bill_back_cancel)
                    , new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper dialogHelper) {
                            dialogHelper.dismiss();
                            finish();
                        }
                    }, getString(R.string.txe_enroll_bill_back_save), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper dialogHelper) {
                            dialogHelper.dismiss();
                            saveBill();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Both services come from CampusComponents before any view is used. The purchase id then picks
     * the data source: the intent model for 0, or the server for a positive id.
     */
    private void initViews() {
        enrollApi = CampusComponents.getInstance(this).getStudentService();
        mediaUploader = CampusComponents.getInstance(this).getCacheHelper();
        initTitleBar();
        remarkEdit = (EditText) findViewById(R.id.txe_enroll_bill_remark);
        remarkLengthTip = (TextView) findViewById(R.id.txe_enroll_bill_remark_length_tip);
        remarkEdit.addTextChangedListener(textWatcher);
        gridView = (GridView) findViewById(R.id.enroll_bill_gridview);
        adapter = new BillPicAdapter(this);
        gridView.setAdapter(adapter);

        if (getIntent() != null) {
            // -1 is the default when no id was put, so a missing extra lands in the negative
            // branch.
            purchaseId = getIntent().getLongExtra("INTENT_IN_STRING_PURCHASE_ID_KEY", -1);
            if (purchaseId < 0) {
                finish();
            }
            if (purchaseId == 0) {
                // fillFromModel returns without changes when the extra is absent, which leaves an
                // empty editor.
                fillFromModel((TXEEnrollBakUpModel) getIntent().getSerializableExtra("intent.in.data.model"));
            } else {
                loadBill();
            }


        }
    }

    private void initTitleBar() {
        setBackTitleWithListener(getString(R.string.txe_enroll_bill_tilte), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        setRightTextButton(getString(R.string.txe_enroll_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBill();
            }
        });
    }


    /**
     * Refuses to save while a picture is still waiting for its upload. For a stored purchase it
     * sends the changes to the server and then reloads the bill. For an unsaved purchase it only
     * hands the current state back through an event.
     */
    private void saveBill() {

        // a picture without url is still uploading
        boolean touming = false;
        List<TXEEnrollBakupPicModel> pics = adapter.getPics();
        if (pics != null && !pics.isEmpty()) {
            for (TXEEnrollBakupPicModel pic : pics) {
                // The url is set only by a successful upload, so a picture whose upload failed
                // also keeps its url empty and blocks saving until it is deleted.
                if (TextUtils.isEmpty(pic.url)) {
                    touming = true;
                    break;
                }
            }
        }
        if (touming) {
            ToastUtil.showShortText(TXEEnrollBillActivity.this, getString(R.string.txe_image_uploading));
            return;
        }

        final String remark = remarkEdit.getText().toString();

        if (0 < purchaseId) {
            // Joins the storage ids of all remaining pictures in grid order, for example 11 and 12
            // give "11,12". An empty grid sends "0" instead of an empty string.
            StringBuilder sbStorageIds = new StringBuilder();
            pics = adapter.getPics();
            for (int i = 0; i < pics.size(); ++i) {
                sbStorageIds.append(pics.get(i).storageId);
                if (i != pics.size() - 1)
                    sbStorageIds.append(",");
            }
            if (TextUtils.isEmpty(sbStorageIds)) {
                sbStorageIds.append(0);
            }
            // Joined the same way, but an empty list stays the empty string.
            StringBuilder sbDeletedIds = new StringBuilder();
            for (int i = 0; i < deletedIds.size(); ++i) {
                sbDeletedIds.append(deletedIds.get(i));
                if (i != deletedIds.size() - 1)
                    sbDeletedIds.append(",");
            }
            final LoadingDialog dialog = LoadingDialog.show(TXEEnrollBillActivity.this, getString(R.string.txe_progress_title));
            enrollApi.requestNoticeStorage(this, purchaseId, sbStorageIds.toString(), sbDeletedIds.toString(), remark, new Callbacks.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object tag) {
                    if (0 == response.code) {
                        // After a successful save the bill is read back, so the posted event
                        // carries the server's copy. The loading dialog is dismissed in each of
                        // the three result branches.
                        enrollApi.requestBackUpList(this, purchaseId, new Callbacks.ItemCallback<TXEEnrollBakUpModel>() {
                            @Override
                            public void onModelResult(RequestResult response2, TXEEnrollBakUpModel bakUpModel, Object tag2) {
                                dialog.dismissDialog();
                                if (0 == response2.code) {
                                    ToastUtil.showShortText(TXEEnrollBillActivity.this, getString(R.string.txe_enroll_bill_save_success));
                                    //post event
                                    RemarkUpdatedEvent event1 = new RemarkUpdatedEvent();
                                    // Listeners get the purchase id and the reloaded bill
                                    // serialized to JSON.
                                    event1.purchaseId = purchaseId;
                                    event1.json = JsonUtils.toJson(bakUpModel);
                                    EventUtils.postEvent(event1);
                                    finish();
                                } else {
                                    ToastUtil.showShortText(TXEEnrollBillActivity.this, response2.message);
                                }
                            }
                        }, null);
                    } else {
                        dialog.dismissDialog();
                        ToastUtil.showShortText(TXEEnrollBillActivity.this, response.message);
                    }
                }
            }, null);
        } else {
            // Nothing is sent to the server here. The event carries the current pictures with the
            // storageId and url their uploads filled in, together with the remark. deletedIds is
            // not used, because such pictures were never stored.
            RemarkUpdatedEvent event = new RemarkUpdatedEvent();
            event.purchaseId = purchaseId;
            TXEEnrollBakUpModel model = new TXEEnrollBakUpModel();
            model.list = adapter.getPics();
            model.remark = remark;
            event.json = JsonUtils.toJson(model);
            EventUtils.postEvent(event);
            finish();
        }
    }

    /**
     * On failure only a toast is shown, and the editor stays as initViews left it.
     */
    private void loadBill() {
        enrollApi.requestBackUpList(this, purchaseId, new Callbacks.ItemCallback<TXEEnrollBakUpModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEEnrollBakUpModel bakUpModel, Object tag) {
                if (0 == response.code) {
                    fillFromModel(bakUpModel);
                } else {
                    ToastUtil.showShortText(TXEEnrollBillActivity.this, response.message);
                }
            }
        }, null);
    }

    /**
     * originalRemark is taken from the model before setText, so handleBack compares against the
     * loaded text. setText also fires textWatcher, and the counter is then set again explicitly
     * with the same length.
     */
    private void fillFromModel(TXEEnrollBakUpModel bakUpModel) {
        if (bakUpModel == null) {
            return;
        }
        originalRemark = bakUpModel.remark;
        remarkEdit.setText(bakUpModel.remark);
        int lengthOfRemark = remarkEdit.getText().toString().length();
        remarkLengthTip.setText(String.format(getString(R.string.txe_enroll_bill_remark_length_tip), lengthOfRemark));
        // An empty or null list returns before the adapter is touched, so any pictures already
        // shown are kept.
        if (bakUpModel.list == null || bakUpModel.list.size() == 0) {
            return;
        }

        // Clearing first means a reload replaces the grid instead of appending to it.
        // notifyDataSetChanged also rebuilds the browser's media list.
        adapter.clearPics();
        adapter.addPics(bakUpModel.list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only afterTextChanged acts: it refreshes the length counter after every edit, including the
     * setText call in fillFromModel.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int lengthOfRemark = remarkEdit.getText().toString().length();
            remarkLengthTip.setText(getString(R.string.txe_enroll_bill_remark_length_tip, lengthOfRemark));

        }
    };

    /**
     * Cached in each cell's tag so that recycled cells skip the view lookups.
     */
    private static class ViewHolder {
        ImageView deleteView;
        CommonImageView image;
        View statusView;
    }

    /**
     * pics is the data list that saveBill, uploads and deletes all change in place. viewMap keeps
     * image views by position for the browser's transition, and mediaModels mirrors pics in the
     * form the browser takes.
     */
    private class BillPicAdapter extends BaseAdapter implements View.OnClickListener {

        private List<TXEEnrollBakupPicModel> pics = new ArrayList<>();
        private SparseArray<View> viewMap = new SparseArray<>();
        private ArrayList<TXMediaModel> mediaModels = new ArrayList<>();

        public BillPicAdapter(CampusContext mContext) {
            CampusComponents.getInstance(mContext).getStudentService();
        }

        public void addPics(List<TXEEnrollBakupPicModel> pics) {
            this.pics.addAll(pics);
        }

        public void clearPics() {
            pics.clear();
        }

        public List<TXEEnrollBakupPicModel> getPics() {
            return pics;
        }

        @Override
        public int getCount() {
            // One extra cell for adding pictures is shown while there are fewer than six. For
            // example, 3 pictures give 4 cells, and 6 or more give exactly 6 with no add cell.
            int count = pics.size();
            if (count < 6) {
                return ++count;
            } else {
                return 6;
            }
        }

        @Override
        public Object getItem(int position) {
            // The position just past the last picture is the add cell, and it returns null here.
            if (position < pics.size()) {
                return pics.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txe_item_enroll_bill, parent, false);
                holder = new ViewHolder();
                holder.image = (CommonImageView) convertView.findViewById(R.id.txe_enroll_bill_iv);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.txe_enroll_bill_iv_del);
                holder.statusView = convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Add cell: the delete icon is hidden and unhooked, and a click on the image goes to
            // the picker branch of onClick.
            if (getItem(position) == null) {
                holder.deleteView.setVisibility(View.GONE);
                holder.deleteView.setOnClickListener(null);
                holder.image.setOnClickListener(this);
                holder.image.setTag(Integer.valueOf(position));
                holder.image.setImageDrawable(convertView.getContext().getResources().getDrawable(R.drawable.txe_ic_image_add));
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(this);
                // The position is kept in the tag, so onClick can find the picture without a
                // reference to the holder.
                holder.deleteView.setTag(Integer.valueOf(position));

                holder.image.setImageDrawable(convertView.getContext().getResources().getDrawable(R.drawable.txe_ic_img_loading));
                holder.image.setOnClickListener(this);
                holder.image.setTag(Integer.valueOf(position));

                // A position is added to the map only while the map holds no more entries than
                // there are media models.
                if (viewMap.size() <= mediaModels.size()) {
                    viewMap.put(position, holder.image);
                }

                Object object = getItem(position);
                if (object instanceof TXEEnrollBakupPicModel) {
                    TXEEnrollBakupPicModel model = (TXEEnrollBakupPicModel) object;
                    // Thumbnails are decoded at a quarter of the screen width, for example 270 by
                    // 270 on a 1080-pixel-wide screen.
                    int screenWidth = DisplayUtils.getScreenWidthPixels(holder.image.getContext());
                    screenWidth = screenWidth / 4;
                    ImageOptions options = ImageHelper.createPlaceholderOptions();
                    options.setImageSize(new ImageOptions.ImageSize(screenWidth, screenWidth));
                    // Until an upload returns a url, the picture is shown from its local file. A
                    // picture with neither a url nor a path keeps the loading drawable.
                    if (TextUtils.isEmpty(model.url)) {
                        if (!TextUtils.isEmpty(model.filePath)) {
                            ImageLoader.displayImage(new File(model.filePath), holder.image, options);
                        }
                    } else {
                        ImageLoader.displayImage(model.url, holder.image, options);
                    }
                    // 1: uploading
                    if (model.uploadStatus == 1) {
                        holder.statusView.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusView.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }


        @Override
        public void notifyDataSetChanged() {
            // mediaModels is rebuilt from pics on each refresh, so its positions always match the
            // grid's picture cells when the browser is opened.
            if (pics == null) {
                return;
            }
            mediaModels.clear();
            for (TXEEnrollBakupPicModel model : pics) {
                TXMediaModel mediaModel = new TXMediaModel(model.storageId, model.url);
                mediaModel.setHeight(model.height);
                mediaModel.setWidth(model.width);
                mediaModels.add(mediaModel);
            }
            super.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Both clicks rely on the Integer position that getView stored in the tag.
            if (v.getId() == R.id.txe_enroll_bill_iv) {
                int position = (Integer) v.getTag();
                if (getItem(position) == null) {
                    // The picker limit fills the grid up to six pictures. The add cell exists only
                    // below six pictures, where getCount is the picture count plus one. For
                    // example, with 2 pictures the count is 3 and the limit is 6 - 3 + 1 = 4.
                    ImagePickerHelper.pickWithLimit(TXEEnrollBillActivity.this, 6 - getCount() + 1, 1001);
                } else {
                    // Views are collected for positions 0 to the map size minus one, in order, to
                    // match mediaModels for the transition.
                    List<View> imageViews = new ArrayList<View>();
                    int count = viewMap.size();
                    for (int i = 0; i < count; ++i) {
                        imageViews.add(viewMap.get(i));
                    }
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollBillActivity.this, TXEEnrollBillActivity.this, imageViews, mediaModels, position);
                }
            } else if (v.getId() == R.id.txe_enroll_bill_iv_del) {
                int position = (Integer) v.getTag();
                try {
                    TXEEnrollBakupPicModel model = pics.get(position);
                    // Only stored pictures, which have an id and no local file, are reported to
                    // the server as deleted.
                    if (!TextUtils.isEmpty(model.id) && TextUtils.isEmpty(model.filePath)) {
                        deletedIds.add(model.id);
                    }
                    // The catch swallows a stale position, for example a tag from a cell that has
                    // not been redrawn since an earlier delete.
                    pics.remove(position);
                    notifyDataSetChanged();
                    hasChanges = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == 1001) {
            ArrayList<TXImageModel> result = ImagePickerHelper.getPickedImages(data);
            if (result == null || result.isEmpty()) return;

            int size = result.size();
            List<TXEEnrollBakupPicModel> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                TXImageModel imageModel = result.get(i);
                TXEEnrollBakupPicModel model = new TXEEnrollBakupPicModel();
                // The picker's image id is stored as the picture id. Because filePath is also set,
                // deleting such a picture never adds it to deletedIds.
                model.id = imageModel.getImageId();
                model.filePath = imageModel.getFilePath();
                model.uploadStatus = 1;
                model.width = imageModel.getWidth();
                model.height = imageModel.getHeight();
                list.add(model);
            }
            adapter.addPics(list);
            adapter.notifyDataSetChanged();
            hasChanges = true;
            //upload
            uploadPics(list);
        }
    }

    /**
     * Each picture is compressed and then uploaded. flatMap lets pictures finish in any order. The
     * final step marks the same model object the adapter holds and redraws the grid.
     */
    private void uploadPics(List<TXEEnrollBakupPicModel> list) {
        uploadSubscription = Observable.from(list).flatMap(new Func1<TXEEnrollBakupPicModel, Observable<TXEEnrollBakupPicModel>>() {
            @Override
            public Observable<TXEEnrollBakupPicModel> call(TXEEnrollBakupPicModel model) {
                //compress
                return compressPic(model);
            }
        }).flatMap(new Func1<TXEEnrollBakupPicModel, Observable<TXEEnrollBakupPicModel>>() {
            @Override
            public Observable<TXEEnrollBakupPicModel> call(TXEEnrollBakupPicModel picModel) {
                LogUtils.logDebug(TAG, "upload ");
                //upload
                return uploadPic(picModel);
            }
        }).subscribe(new Action1<TXEEnrollBakupPicModel>() {
            @Override
            public void call(TXEEnrollBakupPicModel picModel) {
                LogUtils.logDebug(TAG, "subscribe ");
                // 2: upload succeeded, 3: upload failed
                if (picModel.code == 0) {
                    picModel.uploadStatus = 2;
                } else {
                    picModel.uploadStatus = 3;
                    ToastUtil.showShortText(TXEEnrollBillActivity.this, picModel.message);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wraps one upload callback in an Observable that emits the picture once and completes. By
     * this point filePath is the compressed file, or the original file after a compression error.
     * If the activity is no longer active, or the server reports success without a file model,
     * nothing is emitted. The picture then keeps status 1 and an empty url.
     */
    private Observable<TXEEnrollBakupPicModel> uploadPic(final TXEEnrollBakupPicModel pic) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXEEnrollBakupPicModel>() {
            @Override
            public void call(final Subscriber<? super TXEEnrollBakupPicModel> subscriber) {
                mediaUploader.uploadImage(requestTag, 2, pic.filePath, pic.width, pic.height, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXFileResultModel fileModel, Object tag) {
                        if (!isActive()) {
                            return;
                        }
                        if (response.code == 0) {
                            if (fileModel == null) return;
                            // storageId is what saveBill sends for a stored purchase, and url is
                            // what lifts saveBill's block on unfinished uploads.
                            pic.storageId = fileModel.id;
                            pic.url = fileModel.url;
                            subscriber.onNext(pic);
                            subscriber.onCompleted();
                        } else {
                            // The failure code and message travel on the model, so the subscriber
                            // can mark status 3 and show the message.
                            pic.code = response.code;
                            pic.message = response.message;
                            subscriber.onNext(pic);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onProgress(long writeBytes, long totalBytes, Object tag) {

                    }

                }, null);
            }
        });
    }

    /**
     * Copies the picture's path, size and id into a TXImageModel for ImageCompressor. On success,
     * the picture's filePath and dimensions are replaced with those of the compressed copy, so the
     * upload uses that file and size.
     */
    private Observable<TXEEnrollBakupPicModel> compressPic(final TXEEnrollBakupPicModel pic) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXEEnrollBakupPicModel>() {
            @Override
            public void call(final Subscriber<? super TXEEnrollBakupPicModel> subscriber) {
                TXImageModel imageModel = new TXImageModel();
                imageModel.setFilePath(pic.filePath);
                imageModel.setWidth(pic.width);
                imageModel.setHeight(pic.height);
                // The id is passed as a string through String.valueOf, which turns a null id into
                // "null".
                imageModel.setImageId(String.valueOf(pic.id));
                ImageCompressor.compress(TXEEnrollBillActivity.this, imageModel).subscribe(new Action1<TXImageModel>() {
                    @Override
                    public void call(TXImageModel imageModel) {
                        pic.filePath = imageModel.getCompressedPath();
                        pic.width = imageModel.getWidth();
                        pic.height = imageModel.getHeight();
                        subscriber.onNext(pic);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression error is passed on, so onErrorReturn emits the picture
                        // and it is uploaded from its original file.
                        LogUtils.logDebug(TAG, "compressImage onError");
                        subscriber.onError(throwable);
                    }
                });
            }
        }).onErrorReturn(new Func1<Throwable, TXEEnrollBakupPicModel>() {
            // Turns any compression error into a normal emission of the unchanged picture, so the
            // chain goes on to the upload step instead of ending.
            @Override
            public TXEEnrollBakupPicModel call(Throwable throwable) {
                if (throwable != null) {
                    LogUtils.logDebug(TAG, "onErrorReturn " + throwable.getMessage());
                }
                return pic;
            }
        });
    }

}
