/*
 * Keeps, per integer id, an ordered selection of repository files of storage types 2, 3 and 4,
 * each with its own limit and count, and turns that selection into TXMediaModel items. init must
 * run before toggling, since it creates selectedFiles and sets the limits. toggleFile adds or
 * removes files and posts a StorageTypeEvent when a type becomes full or stops being full.
 * exchangeAndCollect converts the selection and, when needed, swaps ids through the party
 * repository. Its result is cached in mediaList, and every add or remove clears that cache.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXExchangeStorageIdResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXStorageModel;
import com.baijiahulian.tianxiao.model.TXWaitForExchangeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ServiceDataRequester.ListCallback;

/**
 * 多媒体选择器（栈式，所以先点击的在前）
 */
public class MediaSelection {

    /**
     * Static and shared by every caller; an entry lives until destroy removes it.
     */
    public static final ConcurrentHashMap<Integer, MediaSelection> instances = new ConcurrentHashMap<>();

    /**
     * The first request for an id creates and registers an instance, and later requests with that
     * id return the same object.
     */
    public static MediaSelection getInstance(int uniId) {
        MediaSelection instance = instances.get(uniId);
        if (instance == null) {
            instance = new MediaSelection();
            instances.put(uniId, instance);
        }
        return instance;
    }

    public int imageLimit;
    public int videoLimit;
    public int audioLimit;

    public int imageCount;
    public int videoCount;
    public int audioCount;

    public List<TXRepoFileModel> selectedFiles;
    public List<TXMediaModel> mediaList;
    public boolean needsIdExchange;
    public RequestHandle pendingExchange;

    /**
     * reset runs first so a pending exchange is cancelled and the old list emptied. Counts are
     * zeroed only here, not in reset.
     */
    public void init(int imageLimit, int videoLimit, int audioLimit, boolean needsIdExchange) {
        reset();
        this.imageLimit = imageLimit;
        this.videoLimit = videoLimit;
        this.audioLimit = audioLimit;
        this.needsIdExchange = needsIdExchange;
        this.imageCount = 0;
        this.videoCount = 0;
        this.audioCount = 0;
        this.selectedFiles = new ArrayList<>();
    }

    /**
     * Leaves the counts untouched, and with every limit at 0 the isXFull checks report full until
     * init sets new limits.
     */
    public void reset() {
        imageLimit = 0;
        videoLimit = 0;
        audioLimit = 0;
        if (selectedFiles != null) {
            selectedFiles.clear();
        }
        mediaList = null;
        if (pendingExchange != null) {
            pendingExchange.cancel();
            pendingExchange = null;
        }
    }

    public void destroy(int uniId) {
        reset();
        instances.remove(uniId);
    }

    public int getSelectedCount() {
        return imageCount + videoCount + audioCount;
    }

    /**
     * Full once the count reaches the limit; with imageLimit 0 and imageCount 0 this is already
     * true.
     */
    public boolean isImageFull() {
        return imageCount >= imageLimit;
    }

    public boolean isVideoFull() {
        return videoCount >= videoLimit;
    }

    public boolean isAudioFull() {
        return audioCount >= audioLimit;
    }

    public boolean isSelected(TXRepoFileModel file) {
        if (file.storageVO == null) {
            return false;
        }
        return selectedFiles.contains(file);
    }

    /**
     * Only types 2 to 4 qualify, and a file must be either already selected, so it can be
     * deselected, or of a type not yet full. With imageLimit 3 and imageCount 3, a selected image
     * stays selectable but an unselected one does not.
     */
    public boolean isSelectable(TXRepoFileModel file) {

        if (file.storageVO != null
                && (file.storageVO.type == 2
                || file.storageVO.type == 3
                || file.storageVO.type == 4)
                && (selectedFiles.contains(file)
                || !((file.storageVO.type == 2 && this.isImageFull())
                || (file.storageVO.type == 3 && this.isVideoFull())
                || (file.storageVO.type == 4 && this.isAudioFull()))
        )) {
            return true;
        }
        return false;
    }

    /**
     * isSearch is cleared, then set again only on a successful add, so findLastManualFile can tell
     * apart files picked from search. Deselecting returns true.
     */
    public boolean toggleFile(TXRepoFileModel file, boolean isSearch) {
        if (file.storageVO == null) {
            ToastUtil.showShortResId(R.string.tx_repo_tips_unsupported_type);
            return false;
        }

        file.isSearch = false;
        if (selectedFiles.contains(file)) {
            removeFile(file, true);
            return true;
        } else {
            boolean succ = tryAddFile(file);
            if (succ) {
                file.isSearch = isSearch;
            }
            return succ;
        }
    }

    public void exchangeAndCollect(final CampusContext campusContext, final ListCallback<TXMediaModel> callback) {
        // A non-empty cached list is returned at once with code 0. An empty selection is rebuilt
        // on every call.
        if (this.mediaList != null && !this.mediaList.isEmpty()) {
            callback.onListResult(RequestResult.of(0L), this.mediaList, null);
            return;
        }

        final ArrayList<TXMediaModel> converted = new ArrayList<>();
        convertAll(selectedFiles, converted);

        if (!needsIdExchange) {
            this.mediaList = converted;
            callback.onListResult(RequestResult.of(0L), converted, null);
        } else {
            // Any earlier request still in flight is cancelled, so only the latest response writes
            // mediaList.
            if (this.pendingExchange != null) {
                this.pendingExchange.cancel();
                this.pendingExchange = null;
            }

            // 用选中项的 id 换取存储 id，结果按 unifiedId 回填
            List<TXWaitForExchangeModel> exchangeList = new ArrayList<>();
            for (TXMediaModel model : converted) {
                // Type 2 here is the media type mapped from storage type 4, so those entries are
                // sent as 1 and all others as 2.
                exchangeList.add(new TXWaitForExchangeModel(model.getId(), model.getType() == 2 ? 1 : 2));
            }
            this.pendingExchange = CampusServiceFactory.from(campusContext).getPartyRepository().exchangeStorageId(this, exchangeList, new ListCallback<TXExchangeStorageIdResultModel>() {
                @Override
                public void onListResult(RequestResult apiResponse, List<TXExchangeStorageIdResultModel> objList, Object tag) {
                    if (apiResponse.code == 0L) {
                        if (objList != null) {
                            for (TXMediaModel model : converted) {
                                // Searches the remaining results for this model's unifiedId and
                                // takes over its id and url. A matched result is removed so it is
                                // applied once; a model with no match keeps its old id and url.
                                Iterator<TXExchangeStorageIdResultModel> it = objList.iterator();
                                while (it.hasNext()) {
                                    TXExchangeStorageIdResultModel exchResp = it.next();
                                    if (model.getId() == exchResp.unifiedId) {
                                        model.setId(exchResp.id);
                                        model.setUrl(exchResp.url);
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            MediaSelection.this.mediaList = converted;
                            callback.onListResult(apiResponse, converted, tag);
                        }
                    } else {
                        // On a failed exchange the callback gets a null list and mediaList stays
                        // null.
                        callback.onListResult(apiResponse, null, tag);
                    }
                }
            }, null);
        }
    }

    /**
     * selectedFiles is in click order, so walking backwards finds the newest file not added from
     * search. Returns null when nothing is selected or every file came from search.
     */
    public TXRepoFileModel findLastManualFile() {
        if (getSelectedCount() <= 0) {
            return null;
        }
        for (int i = selectedFiles.size() - 1; i >= 0; i--) {
            TXRepoFileModel file = selectedFiles.get(i);
            if (!file.isSearch) {
                return file;
            }
        }
        return null;
    }

    /**
     * Callers must ensure storageVO is non-null. The return value tells whether this type now has
     * no files left.
     */
    public boolean removeFile(TXRepoFileModel file, boolean isFull) {
        selectedFiles.remove(file);
        mediaList = null;
        // 由满变为未满时通知
        if (file.storageVO.type == 2) {
            imageCount--;
            // Fires when the type has just dropped from full to one short: limit 3, count 3 to 2,
            // and 3 - 2 == 1 posts the event.
            if (isFull && (imageLimit - imageCount == 1)) {
                EventUtils.postEvent(new StorageTypeEvent(2));
            }
            return imageCount == 0;
        } else if (file.storageVO.type == 3) {
            videoCount--;
            if (isFull && (videoLimit - videoCount == 1)) {
                EventUtils.postEvent(new StorageTypeEvent(3));
            }
            return videoCount == 0;
        } else if (file.storageVO.type == 4) {
            audioCount--;
            if (isFull && (audioLimit - audioCount == 1)) {
                EventUtils.postEvent(new StorageTypeEvent(4));
            }
            return audioCount == 0;
        } else {
            return false;
        }
    }

    public final boolean tryAddFile(TXRepoFileModel file) {
        if (file.storageVO.type == 2 && (imageLimit <= 0 || this.isImageFull())) {
            ToastUtil.showShortResId(R.string.tx_repo_tips_over_count);
            return false;
        }

        final int type = file.storageVO.type;

        // Each type is rejected with a toast when its limit is 0 or it is full. Otherwise the file
        // is appended, the count goes up, and an event is posted if this add fills the type.
        // Example: videoLimit 2, videoCount 1, adding a video gives count 2 and posts
        // StorageTypeEvent(3).
        if (type == 2) {
            if (imageLimit <= 0 || this.isImageFull()) {
                ToastUtil.showShortResId(R.string.tx_repo_tips_over_count);
                return false;
            }
            selectedFiles.add(file);
            imageCount++;
            if (isImageFull()) {
                EventUtils.postEvent(new StorageTypeEvent(2));
            }
        } else if (type == 3) {
            if (videoLimit <= 0 || this.isVideoFull()) {
                ToastUtil.showShortResId(R.string.tx_repo_tips_over_count);
                return false;
            }
            selectedFiles.add(file);
            videoCount++;
            if (isVideoFull()) {
                EventUtils.postEvent(new StorageTypeEvent(3));
            }
        } else if (type == 4) {
            if (audioLimit <= 0 || this.isAudioFull()) {
                ToastUtil.showShortResId(R.string.tx_repo_tips_over_count);
                return false;
            }
            selectedFiles.add(file);
            audioCount++;
            if (isAudioFull()) {
                EventUtils.postEvent(new StorageTypeEvent(4));
            }
        } else {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_repo_tips_unsupported_type));
            return false;
        }
        // A successful add clears the cached conversion so exchangeAndCollect rebuilds it.
        mediaList = null;
        return true;
    }

    /**
     * Files without storageVO are skipped, so the output can be shorter than the input while
     * keeping its order.
     */
    public final void convertAll(List<TXRepoFileModel> list, ArrayList<TXMediaModel> out) {
        if (list.isEmpty()) {
            return;
        }

        for (TXRepoFileModel file : list) {
            if (file.storageVO == null) {
                continue;
            }
            out.add(toMediaModel(file.storageVO));
        }
    }

    /**
     * Storage types 2, 3 and 4 map to media types 0, 1 and 2, and only type 4 copies a cover URL.
     * Any other storage type leaves the media type unset. Upload status is always 2.
     */
    public TXMediaModel toMediaModel(TXStorageModel storageModel) {
        final TXMediaModel model = new TXMediaModel();
        if (storageModel.type == 2) {
            model.setType(0);
        } else if (storageModel.type == 3) {
            model.setType(1);
        } else if (storageModel.type == 4) {
            model.setType(2);
            model.setCoverUrl(storageModel.coverUrl);
        }

        model.setUrl(storageModel.url);
        model.setWidth(storageModel.width);
        model.setHeight(storageModel.height);
        model.setDuration(storageModel.mills);
        model.setLength(storageModel.seconds);
        model.setFileSize(storageModel.size);
        model.setId(storageModel.id);
        model.setUploadStatus(2);
        return model;
    }
}
