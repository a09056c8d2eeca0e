/*
 * Wraps the live-lesson endpoints of LiveLessonApi for callers that want typed results: most
 * public methods forward their arguments to one LiveLessonApi call and give it an anonymous
 * ApiResultListener. That listener passes the raw reply to requestModel, requestList or
 * requestData from ServiceDataRequester, together with the expected model class and an optional
 * extra value, and the method returns the RequestHandle. File uploads go another way, through a
 * MediaUploader created on first use or through the campus upload service. prepareMusicFile moves
 * or creates files in a Music directory under the application context. The only state shared
 * across calls is the three fields: requests and appContext are set in the constructor, and
 * uploader stays null until the first upload.
 */
package unnamed;

import android.content.Context;

import unnamed.JsonUtils;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceCountModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceListResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardImageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardVideoModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRecallMessageListResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLShareModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLSocketUrlModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Facade that adapts LiveLessonApi's raw ApiResultListener replies into typed model, list or data
 * callbacks through the ServiceDataRequester helpers.
 */
public class WeLiveApi extends ServiceDataRequester {
    /**
     * Built once in the constructor from the same CampusContext; every network wrapper below sends
     * its call through it.
     */
    public LiveLessonApi requests;
    /**
     * Application-level context taken from the AppContextHolder singleton; prepareMusicFile reads
     * it to find the Music directory.
     */
    public Context appContext;

    /**
     * Created on the first uploadFile or uploadFileWithRange call and reused afterwards; it stays
     * null until one of those runs.
     */
    public MediaUploader uploader;

    /**
     * Passes the campus context to ServiceDataRequester, whose getCampusInfo later selects the
     * uploader factory, and to LiveLessonApi. The Android context comes from the global holder,
     * not from the caller.
     */
    public WeLiveApi(CampusContext ctx) {
        super(ctx);

        Context context = AppContextHolder.getInstance().getContext();

        requests = new LiveLessonApi(ctx);
        appContext = context.getApplicationContext();
    }

    // send message
    public RequestHandle sendMessage(Object tag, TXWLMessageModel message, final ModelCallback<TXWLMessageModel> callback) {
        // The fourth argument is 0 here, while submitMessageWithFlag and submitMessageCallback
        // send the same fields with 1. The message body goes as its string form, and the reply is
        // parsed back into a TXWLMessageModel.
        return requests.sendMessage(tag, message.lessonId, message.getType(), 0, message.messageBody.getBodyString(), new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLMessageModel.class, callback, null);
            }
        });
    }

    public RequestHandle submitIdList(Object tag, long[] ids, final DataCallback callback) {
        // Serializes the id array with JsonUtils and sends it as the single argument of
        // LiveLessonApi.sortCategories. The reply is handed to requestData untyped.
        return requests.sortCategories(tag, JsonUtils.toString(ids), new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle queryByCode(Object tag, String roomPassword, final DataCallback callback) {
        // Forwards the string argument to transferAudienceToClue and returns only the untyped
        // reply.
        return requests.transferAudienceToClue(tag, roomPassword, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle queryByCodeAndIndex(Object tag, String audienceId, int roomPassword, final DataCallback callback) {
        // Forwards the id and the int argument, in that order, to transferAudienceToStudent.
        return requests.transferAudienceToStudent(tag, audienceId, roomPassword, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle queryByIdAndName(Object tag, long categoryId, String categoryName, final DataCallback callback) {
        // Sends the category id and new name to modifyCategory; the reply is not parsed into a
        // model.
        return requests.modifyCategory(tag, categoryId, categoryName, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle submitRecord(Object tag, long lessonId, String arg, long startId, String localPath, String networkUrl, long size, long duration, final DataCallback callback) {
        // Passes all eight values unchanged and in the same order to LiveLessonApi.updateLesson.
        return requests.updateLesson(tag, lessonId, arg, startId, localPath, networkUrl, size, duration, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle updateStatus(Object tag, long lessonId, int status, final DataCallback callback) {
        // Forwards the int status to updateLessonSetting for the given lesson.
        return requests.updateLessonSetting(tag, lessonId, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle updateStatusWithText(Object tag, long lessonId, int status, String guideContent, final DataCallback callback) {
        // Sends the status and text to updateLessonPassword in the same order they are received.
        return requests.updateLessonPassword(tag, lessonId, status, guideContent, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle submitStringFields(Object tag, final String title, final String bannerImg, String qrcodeImg, final DataCallback callback) {
        // Sends the three strings to updateRoom. title and bannerImg are declared final, but only
        // bannerImg is read inside the listener.
        return requests.updateRoom(tag, title, bannerImg, qrcodeImg, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                // Unlike the other data wrappers, which pass null, this one hands bannerImg to
                // requestData as the last argument.
                requestData(response, callback, bannerImg);
            }
        });
    }

    public RequestHandle submitWithIndex(Object tag, long lessonId, String password, int studentId, final DataCallback callback) {
        // Forwards lesson id, string and int, in that order, to updateStudentStatus.
        return requests.updateStudentStatus(tag, lessonId, password, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public void uploadFile(Object tag, String localPath, final ModelCallback<TXWLMediaModel> callback) {
        // The null check makes the first upload build the uploader from the campus info; later
        // uploads reuse that instance.
        if (uploader == null)
            uploader = CampusServiceFactory.getInstance(getCampusInfo()).createUploader();
        // The leading 2 and the trailing null go to the uploader unchanged. Progress reports are
        // ignored, so the caller only hears the final result.
        uploader.uploadFilePath(tag, 2, localPath, new ProgressCallback<TXFileResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXFileResultModel result, Object extra) {
                // A code of 0 counts as success. Only then is the file result's id and url copied
                // into a new TXWLMediaModel.
                if (response.code == 0) {
                    TXWLMediaModel im = new TXWLMediaModel();
                    im.id = result.id;
                    im.url = result.url;
                    callback.onModelResult(response, im, null);
                } else {
                    // On any other code the caller gets the same response with a null model, and
                    // the file result is never read.
                    callback.onModelResult(response, null, null);
                }
            }

            // Left empty, so progress is not forwarded to the ModelCallback.
            @Override
            public void onProgress(long pastSize, long totalSize, Object extra) {

            }
        }, null);
    }

    public void uploadFileWithRange(Object tag, String localPath, final ModelCallback<TXWLMediaModel> callback) {
        if (uploader == null)
            uploader = CampusServiceFactory.getInstance(getCampusInfo()).createUploader();
        // Same flow as uploadFile, but it uses uploadImage with two extra zero arguments after the
        // path.
        uploader.uploadImage(tag, 2, localPath, 0, 0, new ProgressCallback<TXFileResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXFileResultModel result, Object extra) {
                // The success test and the mapping from id and url into TXWLMediaModel are the
                // same as in uploadFile.
                if (response.code == 0) {
                    TXWLMediaModel im = new TXWLMediaModel();
                    im.id = result.id;
                    im.url = result.url;
                    callback.onModelResult(response, im, null);
                } else {
                    callback.onModelResult(response, null, null);
                }
            }

            @Override
            public void onProgress(long pastSize, long totalSize, Object extra) {

            }
        }, null);
    }


    public RequestHandle getCategory(Object tag, final String name, final ModelCallback<TXWLCategoryModel> callback) {
        // Calls addCategory with the name and parses the reply as a TXWLCategoryModel. The name is
        // also passed as the extra value to requestModel.
        return requests.addCategory(tag, name, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLCategoryModel.class, callback, name);
            }
        });
    }
    public RequestHandle createLesson(Object tag, long roomId, String name, String description, String logoUrl, long logoStorageId, long startTime, String password, long categoryId, final ModelCallback<TXWLLessonModel> callback) {
        // The parameters are reordered for LiveLessonApi: categoryId is sent before password,
        // while this method's own signature takes password first.
        return requests.createLesson(tag, roomId, name, description, logoUrl, logoStorageId, startTime, categoryId, password, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLLessonModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchSummary(Object tag, long categoryId, final DataCallback callback) {
        // Sends the category id to deleteCategory; the reply goes to requestData untyped.
        return requests.deleteCategory(tag, categoryId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle fetchDetail(Object tag, long lessonId, final DataCallback callback) {
        // Sends the lesson id to deleteLesson.
        return requests.deleteLesson(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle fetchInfo(Object tag, long lessonId, final DataCallback callback) {
        // Sends the lesson id to endLesson and does not parse the reply.
        return requests.endLesson(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    /**
     * Uploads a local file as a multipart request to the audience-export URL. It uses the upload
     * service of the CampusContext given here, not the one given to the constructor.
     */
    public RequestHandle submitLessonParams(CampusContext ctx, long id, String localPath, FileProgressListener l) {
        Map<String, String> params = new HashMap<>();
        // The id goes as a string form field; for example, id 42 becomes lessonId=42.
        params.put("lessonId", String.valueOf(id));
        IUploadService service = CampusInfoRepository.getInstance(ctx).getUploadService();
        // The progress listener is passed straight through, so no requestModel or requestData step
        // runs. The fixed 2 and the two true flags go to the service unchanged.
        return service.upload(2, requests.getAudienceExportUrl(), params, true, localPath, true, l, null);
    }
    public RequestHandle fetchAudienceCount(Object tag, long id, final ModelCallback<TXWLAudienceCountModel> callback) {
        // Parses the reply for lesson id into a TXWLAudienceCountModel.
        return requests.getLessonAudienceCount(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLAudienceCountModel.class, callback, null);
            }
        });
    }
    public RequestHandle fetchAudienceList(Object tag, long id, int orderId, long startTime, final ModelCallback<TXWLAudienceListResultModel> callback) {
        // The page size is fixed at 20, whatever the caller wants. startTime is effectively final,
        // so the listener can capture it and return it as the extra value.
        return requests.getLessonAudienceList(tag, id, orderId, startTime, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLAudienceListResultModel.class, callback, startTime);
            }
        });
    }

    /**
     * Returns a file in the Music directory named after the last path segment of filePath without
     * its extension. Returns null when that directory cannot be obtained.
     */
    public File prepareMusicFile(String oriFile, String filePath) {
        // The directory is resolved against the application context stored in the constructor.
        File dir = FileUtils2.getDirectory(appContext, "Music");
        if (dir == null) return null;
        // oriFile is only tested and possibly renamed here; it is never opened.
        File temp = new File(oriFile);
        // file name without directory and extension
        filePath = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        // If the source exists it is renamed into the music directory and the new path is
        // returned; if the rename fails the original file is returned.
        if (temp.exists()) {
            // The moved file has no extension: "/a/b/song.mp3" becomes "song" inside the Music
            // directory. A filePath with no dot, or with its last dot before its last slash, makes
            // the substring above throw.
            File moved = new File(dir, filePath);
            return temp.renameTo(moved) ? moved : temp;
        }
        // Reached only when oriFile does not exist. The same extensionless name is used.
        File target = new File(dir, filePath);
        // An existing target is returned untouched, even if it is not empty.
        if (!target.exists()) {
            try {
                // The parent is the Music directory. mkdirs recreates it if it is gone before
                // createNewFile runs.
                target.getParentFile().mkdirs();
                target.createNewFile();
            } catch (IOException e) {
                // An IOException is only printed. The target is still returned, even though it may
                // not exist.
                e.printStackTrace();
            } finally {
                // Runs whether or not creation succeeded, and marks the missing source path for
                // deletion when the VM exits.
                temp.deleteOnExit();
            }
        }
        return target;
    }

    public RequestHandle fetchBlackboardImage(Object tag, long lessonId, final ListCallback<TXWLBlackboardImageModel> callback) {
        // Fetches the blackboard entries for a lesson from getBlackboardList and parses them
        // element by element into TXWLBlackboardImageModel.
        return requests.getBlackboardList(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLBlackboardImageModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchBlackboardVideo(Object tag, long lessonId, final ListCallback<TXWLBlackboardVideoModel> callback) {
        // Same as fetchBlackboardImage, but it uses getBlackboardVideos and
        // TXWLBlackboardVideoModel elements.
        return requests.getBlackboardVideos(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLBlackboardVideoModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchCategoryByName(Object tag, String key, final ListCallback<TXWLCategoryModel> callback) {
        // Passes the search key to listCategories and parses the reply as a list of
        // TXWLCategoryModel.
        return requests.listCategories(tag, key, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLCategoryModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchMessages(Object tag, long lessonId, long lastId, int pageSize, int groupId, final ListCallback<TXWLMessageModel> callback) {
        // Besides the caller's pageSize, a fixed 50 is sent as a further argument. lastId is
        // returned to requestList as the extra value so callers can tell which page answered.
        return requests.getMessageHistory(tag, lessonId, lastId, pageSize, groupId, 50, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLMessageModel.class, callback, lastId);
            }
        });
    }

    public RequestHandle fetchInviteCard(Object tag, long lessonId, final ModelCallback<TXWLInviteCardModel> callback) {
        // Parses the invite info for the lesson into a TXWLInviteCardModel.
        return requests.getInviteInfo(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLInviteCardModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchMessagesPaged(Object tag, long lessonId, int pageSize, int groupId, final ListCallback<TXWLMessageModel> callback) {
        // groupId and pageSize change order here: LiveLessonApi.getLatestMessages takes the group
        // before the page size. No extra value is passed.
        return requests.getLatestMessages(tag, lessonId, groupId, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLMessageModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchLessonDetail(Object tag, long liveId, final ModelCallback<TXWLLessonModel> callback) {
        // The liveId argument is sent as the lesson id to getLessonDetail.
        return requests.getLessonDetail(tag, liveId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLLessonModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchLessonsFiltered(Object tag, long lastId, int groupId, String arg, long[] groupIds, long startTime, final ListCallback<TXWLLessonModel> callback) {
        // A null or empty id array sends null, so the filter is left out. For example, {3, 7} is
        // sent as its JsonUtils string.
        String delete = groupIds != null && groupIds.length > 0 ? JsonUtils.toString(groupIds) : null;
        // The page size is fixed at 20, and startTime is passed back as the extra value so results
        // can be matched to the request.
        return requests.listLessons(tag, lastId, groupId, arg, delete, startTime, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLLessonModel.class, callback, startTime);
            }
        });
    }

    public RequestHandle fetchShare(Object tag, long lessonId, final ModelCallback<TXWLShareModel> callback) {
        // Parses getLessonShareInfo's reply into a TXWLShareModel.
        return requests.getLessonShareInfo(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLShareModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchRoom(Object tag, final ModelCallback<TXWLRoomModel> callback) {
        // Calls createRoom with no parameters and parses the reply as a TXWLRoomModel, the same
        // type fetchRoomInfo returns.
        return requests.createRoom(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLRoomModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchRoomInfo(Object tag, final ModelCallback<TXWLRoomModel> callback) {
        // Reads the current room through getRoomDetail; it needs no id beyond what LiveLessonApi
        // holds.
        return requests.getRoomDetail(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLRoomModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchMessageHistory(Object tag, long lessonId, long index, int pageSize, int groupId, final ListCallback<TXWLMessageModel> callback) {
        // Like fetchMessages, but it uses getMessage, with the same fixed 50. index is passed back
        // as the extra value.
        return requests.getMessage(tag, lessonId, index, pageSize, groupId, 50, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLMessageModel.class, callback, index);
            }
        });
    }

    public RequestHandle fetchRecallMessages(Object tag, long index, int groupId, final ModelCallback<TXWLRecallMessageListResultModel> callback) {
        // Parses the recall list after index for the group into a
        // TXWLRecallMessageListResultModel.
        return requests.getRecallIndexList(tag, index, groupId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLRecallMessageListResultModel.class, callback, null);
            }
        });
    }

    /**
     * The type parameter comes after the callback and is not sent to the server. It only travels
     * back to requestModel as the extra value.
     */
    public RequestHandle fetchSocketUrl(Object tag, long lessonId, final ModelCallback<TXWLSocketUrlModel> callback, final int type) {
        return requests.getCCUrl(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLSocketUrlModel.class, callback, type);
            }
        });
    }

    public RequestHandle queryByType(Object tag, int lessonId, long lastId, final DataCallback callback) {
        // Sends the int lessonId and the long value to reportEvent and returns only the untyped
        // reply.
        return requests.reportEvent(tag, lessonId, lastId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle submitMessageAreaType(Object tag, TXWLMessageModel message, final DataCallback callback) {
        // Takes the lesson id, area type, index and id from the message itself, so the message
        // must hold the values the server assigned.
        return requests.recallMessage(tag, message.lessonId, message.getAreaType(), message.index, message.id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle submitByNameWithId(Object tag, long newId, String link, final DataCallback callback) {
        // Sends the id and link string to saveBlackboard.
        return requests.saveBlackboard(tag, newId, link, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }

    public RequestHandle fetchVideoInfo(Object tag, long lastId, String videos, final ListCallback<TXWLBlackboardVideoModel> callback) {
        // Sends the videos string to saveBlackboardVideos and parses the reply as the resulting
        // list of TXWLBlackboardVideoModel.
        return requests.saveBlackboardVideos(tag, lastId, videos, new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestList(response, TXWLBlackboardVideoModel.class, callback, null);
            }
        });
    }

    public RequestHandle submitMessageWithFlag(Object tag, TXWLMessageModel message, final ModelCallback<TXWLMessageModel> callback) {
        // Same request as sendMessage but with 1 as the fourth argument. The reply is still parsed
        // into a TXWLMessageModel.
        return requests.sendMessage(tag, message.lessonId, message.getType(), 1, message.messageBody.getBodyString(), new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestModel(response, TXWLMessageModel.class, callback, null);
            }
        });
    }

    public RequestHandle submitMessageCallback(Object tag, TXWLMessageModel messageModel, final DataCallback callback) {
        // Same request as submitMessageWithFlag, but the reply goes to requestData, so the caller
        // gets no parsed message.
        return requests.sendMessage(tag, messageModel.lessonId, messageModel.getType(), 1, messageModel.messageBody.getBodyString(), new ApiResultListener() {
            @Override
            public void onResult(ApiResult response, ResponseInfo info) {
                requestData(response, callback, null);
            }
        });
    }
}
