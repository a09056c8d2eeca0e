/*
 * Shows a grid of photos loaded from a remote list, lets the user add photos through an image
 * picker, and lets them delete photos in an edit mode. PhotoAdapter draws the photo list plus a
 * trailing add tile, and keeps a parallel list of media models for the full-screen browser. Picked
 * photos are appended to the adapter's list, then run through compressPhoto, uploadPhotoFile and
 * addPhoto. Every stage changes the same TXNSPhotoModel objects the adapter holds, so a
 * notifyDataSetChanged afterwards shows their new status. toggleMode flips the mode field (0
 * normal, 1 edit), which decides whether the add tile, the selection marks and the delete button
 * appear.
 */
package com.baijiahulian.tianxiao.netschool.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.netschool.sdk.R;
import com.baijiahulian.tianxiao.netschool.sdk.model.TXNSPhotoModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusDataManager;
import unnamed.CampusUtils;
import unnamed.RequestResult;
import unnamed.AppContextHolder;
import unnamed.ConfirmDialog;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.MediaUploader;
import unnamed.OrgInfoRepository;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.ToastUtil;
import unnamed.TxnsActivityPhotoGalleryBinding;
import android.databinding.DataBindingUtil;

public class TXNSPhotoGalleryActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * One fifth of the screen width in pixels, used as the thumbnail decode width. For example, a
     * 1080-pixel-wide screen gives 216.
     */
    public static final int thumbnailSize = DisplayUtils.getScreenWidthPixels(AppContextHolder.getInstance()
            .getContext()) / 5;
    public PhotoAdapter adapter;
    public OrgInfoRepository orgInfoRepository;
    public MediaUploader uploadPresenter;
    public int mode = 0; // 0 普通模式 1 编辑模式
    /**
     * Stays null until toggleMode first enters edit mode. Code that reads it does so only while
     * mode is 1, after it has been created.
     */
    public List<TXNSPhotoModel> selectedPhotos;
    public TxnsActivityPhotoGalleryBinding binding;
    public ImageOptions imageOptions;
    /**
     * Holds only the most recent upload pipeline started by uploadPhotos. onDestroy unsubscribes
     * it so results stop arriving after the screen is gone.
     */
    public Subscription uploadSubscription;

    /**
     * Cached in each photo cell's tag so a recycled cell skips the findViewById lookups.
     */
    public static final class ViewHolder {

        public CommonImageView imageView;
        public TextView statusText;
        public View checkBox;
    }

    /**
     * Backs the grid. photos is the list the screen edits directly, and mediaModels is rebuilt
     * from it on every refresh for the media browser.
     */
    public class PhotoAdapter extends BaseAdapter {

        public List<TXNSPhotoModel> photos = new ArrayList<>();
        /**
         * Maps a grid position to the image view drawn there. The browser uses these views for its
         * enter transition.
         */
        public SparseArray<View> photoViews = new SparseArray<>();
        public ArrayList<TXMediaModel> mediaModels = new ArrayList<>();

        public List<TXNSPhotoModel> getPhotos() {
            return photos;
        }

        public int getPhotoCount() {
            return photos.size();
        }

        @Override
        public int getCount() {
            // In edit mode no add tile is shown, so the count is the photo count capped at 50. In
            // normal mode one extra slot holds the add tile until 50 photos exist. For example, 10
            // photos give 11 cells in normal mode and 10 in edit mode, and 50 photos give 50
            // either way.
            int count = getPhotoCount();
            if (mode == 1) {
                return count >= 50 ? 50 : count;
            } else {
                return count < 50 ? count + 1 : 50;
            }
        }

        @Override
        public TXNSPhotoModel getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ArrayList<TXMediaModel> getMediaModels() {
            return mediaModels;
        }

        public List<View> getPhotoViews() {
            // Reads keys 0 through size-1 with get, so it yields views by position and null for
            // any position not yet recorded.
            List<View> list = new ArrayList<>();
            int size = photoViews.size();
            for (int i = 0; i < size; i++) {
                list.add(photoViews.get(i));
            }
            return list;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The add tile is type 0 and sits at the position just past the last photo. With no
            // photos, position 0 is the add tile. Every other position is a photo cell.
            int count = getPhotoCount();
            if (count == 0 || position == count) {
                return 0;
            }
            return 1;
        }

        public void setPhotos(List<TXNSPhotoModel> photos) {
            // Replaces the list reference, then rebuilds mediaModels through the overridden
            // notifyDataSetChanged.
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                // The add tile is inflated fresh on every call rather than reused. Its add icon
                // opens the picker.
                convertView = LayoutInflater.from(TXNSPhotoGalleryActivity.this).inflate(R.layout.txns_item_photo_gallery_add_photo, null);
                ((CommonImageView) convertView.findViewById(R.id.iv_add)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPhotos();
                    }
                });
            } else if (type == 1) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(TXNSPhotoGalleryActivity.this).inflate(R.layout.txns_item_photo_gallery, null);
                    holder = new ViewHolder();
                    holder.imageView = (CommonImageView) convertView.findViewById(R.id.imageView);
                    holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                    holder.checkBox = convertView.findViewById(R.id.rl_checkbox);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Records a view only while fewer views than media models are stored, so the map
                // grows at most to one entry past the media list.
                if (photoViews.size() <= mediaModels.size()) {
                    photoViews.put(position, holder.imageView);
                }

                TXNSPhotoModel photoItem = getItem(position);
                // 1 uploading, 2 upload succeeded, 3 upload failed
                switch (photoItem.uploadStatus) {
                    case 1:
                        // A photo still uploading has no server URL yet, so the local file is
                        // shown as its thumbnail.
                        ImageLoader.displayImage(new File(photoItem.filePath), holder.imageView, null);
                        holder.statusText.setText(R.string.txns_uploading);
                        holder.statusText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.statusText.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.statusText.setText(R.string.txns_upload_fail);
                        holder.statusText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.statusText.setVisibility(View.GONE);
                }
                // Whenever a URL exists, the server image is loaded, replacing any local-file
                // thumbnail.
                if (!TextUtils.isEmpty(photoItem.url)) {
                    ImageLoader.displayImage(photoItem.url, holder.imageView, imageOptions);
                }
                // The selection mark shows only in edit mode and only for photos in
                // selectedPhotos. In normal mode it is always hidden.
                if (mode == 1) {
                    if (selectedPhotos.contains(photoItem)) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // 重新构建mediaModels
            mediaModels.clear();
            for (TXNSPhotoModel photoModel : photos) {
                TXMediaModel mediaModel = new TXMediaModel(photoModel.id, photoModel.url);
                mediaModel.setHeight(photoModel.height);
                mediaModel.setWidth(photoModel.width);
                mediaModels.add(mediaModel);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Starts this screen with the campus context packed into the intent.
     */
    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXNSPhotoGalleryActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Emits the same photo object with its filePath, width and height replaced by the compressed
     * image's values, then completes. onErrorReturn turns an error on this observable into an
     * emission of the unchanged photo, so one bad photo does not end the pipeline for the others.
     */
    public final Observable<TXNSPhotoModel> compressPhoto(final TXNSPhotoModel photo) {
        return Observable
                .unsafeCreate(new Observable.OnSubscribe<TXNSPhotoModel>() {
                    @Override
                    public void call(
                            final Subscriber<? super TXNSPhotoModel> subscriber) {
                        TXImageModel image = new TXImageModel();
                        image.D(photo.filePath);
                        image.K(photo.width);
                        image.F(photo.height);
                        image.G(photo.id + "");

                        ImageCompressor
                                .compress(TXNSPhotoGalleryActivity.this, image)
                                .subscribe(new Action1<TXImageModel>() {
                                    @Override
                                    public void call(TXImageModel imageModel) {
                                        // Writing into the shared photo means the adapter's entry
                                        // now points at the compressed file.
                                        photo.filePath = imageModel.a();
                                        photo.width = imageModel.getWidth();
                                        photo.height = imageModel.getHeight();

                                        subscriber.onNext(photo);
                                        subscriber.onCompleted();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        LogUtils.logDebug(
                                                "TXNSPhotoGalleryActivity",
                                                "compressImage onError");
                                    }
                                });
                    }
                }).onErrorReturn(new Func1<Throwable, TXNSPhotoModel>() {
                    @Override
                    public TXNSPhotoModel call(Throwable throwable) {
                        if (throwable != null) {
                            LogUtils.logDebug("TXNSPhotoGalleryActivity", "onErrorReturn " + throwable.getMessage());
                        }
                        return photo;
                    }
                });
    }

    /**
     * Uploads the photo's file and always emits the same photo for any reply code. On code 0 it
     * sets storageId and url. Otherwise it sets code and message, so addPhoto can skip the photo
     * and the final subscriber can mark it failed.
     */
    public final Observable<TXNSPhotoModel> uploadPhotoFile(
            final TXNSPhotoModel photo) {
        return Observable
                .unsafeCreate(new Observable.OnSubscribe<TXNSPhotoModel>() {
                    @Override
                    public void call(
                            final Subscriber<? super TXNSPhotoModel> subscriber) {
                        uploadPresenter.uploadImage(
                                TXNSPhotoGalleryActivity.this,
                                2,
                                photo.filePath, photo.width, photo.height,
                                new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                                    @Override
                                    public void onModelResult(
                                            RequestResult response,
                                            TXFileResultModel txFileResultModel,
                                            Object ext) {
                                        // Once the screen is no longer active, the reply is
                                        // dropped and nothing is emitted.
                                        if (!isActive())
                                            return;
                                        LoadingDialogs.dismiss();
                                        // A successful reply with no result model returns without
                                        // emitting, so that photo never reaches addPhoto or the
                                        // final status update.
                                        if (response.code == 0) {
                                            if (txFileResultModel == null) {
                                                return;
                                            }
                                            photo.storageId = txFileResultModel.id;
                                            photo.url = txFileResultModel.url;

                                            subscriber.onNext(photo);
                                            subscriber.onCompleted();
                                        } else {
                                            photo.code = response.code;
                                            photo.message = response.message;

                                            subscriber.onNext(photo);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onProgress(long uploaded,
                                            long total, Object ext) {

                                    }
                                }, null);
                    }
                });
    }

    /**
     * Adds the uploaded file to the org's photos only when the upload succeeded (code 0), and takes
     * the new photo's server id from the reply. A photo whose upload failed passes straight through
     * with its error code.
     */
    public final Observable<TXNSPhotoModel> addPhoto(final TXNSPhotoModel photo) {
        return Observable
                .unsafeCreate(new Observable.OnSubscribe<TXNSPhotoModel>() {
                    @Override
                    public void call(
                            final Subscriber<? super TXNSPhotoModel> subscriber) {
                        if (photo.code == 0) {
                            orgInfoRepository
                                    .addPhoto(
                                            TXNSPhotoGalleryActivity.this,
                                            photo.storageId,
                                            new ServiceDataRequester.ModelCallback<TXNSPhotoModel>() {
                                                @Override
                                                public void onModelResult(
                                                        RequestResult response,
                                                        TXNSPhotoModel respModel,
                                                        Object ext) {
                                                    if (response.code == 0) {
                                                        photo.id = respModel.id;
                                                    }
                                                    // The add response code replaces photo.code, so a
                                                    // failure at this step also marks the photo as
                                                    // failed.
                                                    photo.code = response.code;
                                                    photo.message = response.message;
                                                    subscriber.onNext(photo);
                                                    subscriber.onCompleted();
                                                }
                                            });
                        } else {
                            subscriber.onNext(photo);
                            subscriber.onCompleted();
                        }
                    }
                });
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding and wires the four title-bar buttons to
        // onClick. onCreate uses binding right after super.onCreate, so binding must be set by
        // then.
        binding = (TxnsActivityPhotoGalleryBinding) DataBindingUtil.setContentView(this,
                R.layout.txns_activity_photo_gallery);
        binding.editButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgInfoRepository = CampusDataManager.getInstance(this).getDataService();
        uploadPresenter = CampusServiceFactory.getInstance(this).getUploadService();
        imageOptions = ImageHelper.createColorPlaceholderOptions();
        // Thumbnails decode at thumbnailSize by thumbnailSize / 1.33. For example, 216 gives a
        // height of 162.
        imageOptions
                .setImageSize(new ImageOptions.ImageSize(thumbnailSize, (int) (thumbnailSize / 1.33f)));
        adapter = new PhotoAdapter();
        binding.photoGrid.setAdapter(adapter);
        binding.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at or past the photo count fall on the add tile, which is handled by its
                // own listener, so they are ignored here.
                int count = adapter.getPhotos().size();
                if (position >= 0 && position < count) {
                    TXNSPhotoModel photoItem = adapter.getItem(position);
                    // In edit mode a tap toggles the photo's selection, updates the delete
                    // button's count and redraws the selection marks.
                    if (mode == 1) {
                        if (selectedPhotos.contains(photoItem)) {
                            selectedPhotos.remove(photoItem);
                        } else {
                            selectedPhotos.add(photoItem);
                        }
                        updateDeleteButton(selectedPhotos.size());
                        adapter.notifyDataSetChanged();
                    } else {
                        // In normal mode a tap opens the full-screen browser at this position,
                        // using the adapter's recorded views and media models.
                        TXMediaBrowserActivity.launchWithTransition(TXNSPhotoGalleryActivity.this, TXNSPhotoGalleryActivity.this,
                                adapter.getPhotoViews(), adapter.getMediaModels(), position);
                    }
                }
            }
        });

        // The loading dialog stays up until the list callback dismisses it.
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        orgInfoRepository.getPhotoList(this, new ServiceDataRequester.ListCallback<TXNSPhotoModel>() {

            @Override
            public void onListResult(RequestResult response, List<TXNSPhotoModel> respModelList, Object ext) {
                if (!isActive()) {
                    return;
                }

                // This reply code fills the grid and title like success but leaves the loading
                // dialog showing. Any other nonzero code only shows the server message.
                if (response.code == 1012020018L) {
                    updateTitleText(respModelList.size());
                    adapter.setPhotos(respModelList);
                } else if (response.code == 0) {
                    LoadingDialogs.dismiss();
                    updateTitleText(respModelList.size());
                    adapter.setPhotos(respModelList);
                } else {
                    LoadingDialogs.dismiss();
                    ToastUtil.showShortText(TXNSPhotoGalleryActivity.this, response.message);
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the picker request (1001, sent by pickPhotos) with RESULT_OK are
        // handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images == null || images.isEmpty()) {
                return;
            }
            int size = images.size();
            List<TXNSPhotoModel> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                TXImageModel image = images.get(i);

                TXNSPhotoModel photo = new TXNSPhotoModel();
                photo.id = Long.parseLong(image.o());
                photo.filePath = image.i();
                // New photos start with upload status 1, so their cells show the local file with
                // an uploading label.
                photo.uploadStatus = 1;
                photo.width = image.getWidth();
                photo.height = image.getHeight();

                list.add(photo);
            }
            // The new photos are appended to the adapter's own list, which is then passed back so
            // the media models rebuild and the grid redraws.
            List<TXNSPhotoModel> adapterList = adapter.getPhotos();
            adapterList.addAll(list);
            adapter.setPhotos(adapterList);

            // The title counts all photos, including those still uploading.
            updateTitleText(adapter.getPhotoCount());

            // Only the newly picked photos are uploaded, not the whole list.
            uploadPhotos(list);
        }
    }

    @Override
    public void onBackPressed() {
        // Back in edit mode leaves edit mode instead of closing the screen.
        if (mode == 1) {
            toggleMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Only a pipeline that is still running is unsubscribed. The second log shows its state
        // after the call.
        if (uploadSubscription != null) {
            LogUtils.logDebug("TXNSPhotoGalleryActivity", "mUploadTaskSubscription : " + uploadSubscription.isUnsubscribed());
            if (!uploadSubscription.isUnsubscribed()) {
                uploadSubscription.unsubscribe();

                LogUtils.logDebug("TXNSPhotoGalleryActivity", "mUploadTaskSubscription : " + uploadSubscription.isUnsubscribed());
            }
        }

        super.onDestroy();
    }

    public final void pickPhotos() {
        // Limits one pick to the remaining room under 50, and to at most 6. For example, 47 photos
        // allow 3, 30 photos allow 6, and 50 photos show the limit toast instead of opening the
        // picker.
        int pickNum = 50 - adapter.getPhotoCount();
        if (pickNum > 6) {
            pickNum = 6;
        }
        if (pickNum == 0) {
            ToastUtil.showShortText(this, getString(R.string.txns_max_upload_tip, 50));
        } else {
            ImagePickerHelper.pickWithLimit(TXNSPhotoGalleryActivity.this, pickNum, 1001);
        }
    }

    public final void uploadPhotos(List<TXNSPhotoModel> list) {
        // flatMap lets each photo's compress, upload and add run independently, so results can
        // arrive in any order. Each stage passes the same photo object on, and the code field set
        // along the way decides the final status.
        uploadSubscription = Observable
                .from(list)
                .flatMap(
                        new Func1<TXNSPhotoModel, Observable<TXNSPhotoModel>>() {
                            @Override
                            public Observable<TXNSPhotoModel> call(
                                    TXNSPhotoModel photoModel) {
                                LogUtils.logDebug("TXNSPhotoGalleryActivity", "compress " + photoModel.toString());
                                return compressPhoto(photoModel);
                            }
                        })
                .flatMap(
                        new Func1<TXNSPhotoModel, Observable<TXNSPhotoModel>>() {
                            @Override
                            public Observable<TXNSPhotoModel> call(
                                    TXNSPhotoModel photoModel) {

                                LogUtils.logDebug("TXNSPhotoGalleryActivity", "upload ");
                                return uploadPhotoFile(photoModel);
                            }
                        })
                .flatMap(
                        new Func1<TXNSPhotoModel, Observable<TXNSPhotoModel>>() {
                            @Override
                            public Observable<TXNSPhotoModel> call(
                                    TXNSPhotoModel photoModel) {
                                LogUtils.logDebug("TXNSPhotoGalleryActivity", "add ");
                                return addPhoto(photoModel);
                            }
                        })
                .subscribe(new Action1<TXNSPhotoModel>() {
                    @Override
                    public void call(TXNSPhotoModel photoModel) {
                        LogUtils.logDebug("TXNSPhotoGalleryActivity", "subscribe ");
                        // Code 0 marks the photo uploaded (status 2). Any other code marks it
                        // failed (status 3) and shows the server message.
                        if (photoModel.code == 0) {
                            photoModel.uploadStatus = 2;
                        } else {
                            photoModel.uploadStatus = 3;
                            ToastUtil.showShortText(TXNSPhotoGalleryActivity.this, photoModel.message);
                        }
                        // The refresh redraws the status labels and rebuilds media models, so new
                        // URLs reach the browser.
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, matching the ids of the bound back, cancel, edit and delete
        // buttons.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_cancel) {
            cancelEdit();
        } else if (id == R.id.tv_edit) {
            startEdit();
        } else if (id == R.id.tv_delete) {
            deletePhotos();
        }
    }

    public final void cancelEdit() {
        toggleMode();
    }

    public final void deletePhotos() {
        // With nothing selected, the delete button does nothing. Otherwise a confirm dialog is
        // shown, and deletion starts only from its confirm button.
        if (selectedPhotos.size() > 0) {
            ConfirmDialog.show(
                    this,
                    null,
                    getString(R.string.txns_are_you_sure_delete_photo),
                    getString(R.string.tx_cancel), new CancelButtonListener(),
                    getString(R.string.tx_confirm),
                    new ConfirmButtonListener());
        }
    }

    private class ConfirmButtonListener implements
            ConfirmDialog.ButtonClickListener {
        @Override
        public void onButtonClick(ConfirmDialog dialog) {
            dialog.dismiss();
            // Passes the listener itself as the request owner for the delete call.
            deleteSelectedPhotos(this);
        }
    }

    private class CancelButtonListener implements
            ConfirmDialog.ButtonClickListener {
        @Override
        public void onButtonClick(ConfirmDialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Splits the selection into photos whose id is 0 and photos with an id. Photos with id 0 are
     * dropped from the adapter's list and the selection without a server call. The others are
     * joined into one comma-separated id string for a single delete request.
     */
    private void deleteSelectedPhotos(Object requestOwner) {
        StringBuilder builder = new StringBuilder();
        Iterator<TXNSPhotoModel> iter = selectedPhotos.iterator();
        while (iter.hasNext()) {
            TXNSPhotoModel photo = iter.next();
            long id = photo.id;
            if (id == 0) {
                adapter.getPhotos().remove(photo);
                iter.remove();
                adapter.notifyDataSetChanged();

                continue;
            }
            builder.append(id).append(",");
        }
        // When every selected photo was removed locally, there is no request to send, so the
        // screen leaves edit mode and refreshes here.
        if (builder.length() == 0) {
            updateTitleText(adapter.getPhotoCount());
            toggleMode();
            adapter.notifyDataSetChanged();
            return;
        }
        // Drops the trailing comma. For example, ids 12 and 34 build "12,34," and send "12,34".
        String ids = builder.substring(0, builder.length() - 1);
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        // The loading dialog stays up until the delete callback runs.
        orgInfoRepository.deletePhotos(requestOwner, ids, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object ext) {
                if (!isActive()) {
                    return;
                }

                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    // Leaving edit mode first clears the selection before the list is trimmed.
                    toggleMode();

                    // The callback reads the deleted ids back from ext as a comma-separated string
                    // and removes each photo whose id matches as text.
                    String[] sIds = ((String) ext).split(",");
                    List<String> idList = Arrays.asList(sIds);

                    Iterator<TXNSPhotoModel> iter = adapter.getPhotos().iterator();
                    while (iter.hasNext()) {
                        TXNSPhotoModel photo = iter.next();
                        String id = String.valueOf(photo.id);
                        if (idList.contains(id)) {
                            iter.remove();
                        }
                    }

                    updateTitleText(adapter.getPhotoCount());
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the screen stays in edit mode with the selection intact, so the
                    // user can retry.
                    ToastUtil.showShortText(TXNSPhotoGalleryActivity.this, response.message);
                }
            }
        });
    }

    public final void startEdit() {
        toggleMode();
    }

    public final void updateDeleteButton(int num) {
        // With zero selected, the plain delete label shows. Otherwise the label's format string
        // receives the count, for example 3.
        if (num == 0) {
            binding.deleteButton.setText(R.string.tx_delete);
        } else {
            binding.deleteButton.setText(String.format(
                    getString(R.string.txns_delete_x), num));
        }
    }

    public final void updateTitleText(int num) {
        // With no photos, the plain title shows. Otherwise the format string receives the photo
        // count and the cap of 50, for example 12 and 50.
        if (num == 0) {
            binding.titleText.setText(R.string.txns_photo_gallery);
        } else {
            binding.titleText.setText(String.format(
                    getString(R.string.txns_photo_gallery_x_x), num,
                    50));
        }
    }

    public final void toggleMode() {
        // Entering edit mode swaps edit and back for cancel and delete, resets the delete label,
        // and creates the selection list on first use.
        if (mode == 0) {
            mode = 1;
            binding.editButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.VISIBLE);
            updateDeleteButton(0);
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<>();
            }
        } else {
            mode = 0;
            binding.editButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.GONE);
            // Leaving edit mode empties the selection but keeps the list object for the next edit
            // session.
            if (selectedPhotos != null) {
                selectedPhotos.clear();
            }
        }
        // The redraw adds or removes the add tile and selection marks, since getCount and getView
        // read mode.
        adapter.notifyDataSetChanged();
    }

}
