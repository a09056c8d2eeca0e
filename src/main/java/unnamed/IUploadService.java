/*
 * Both entry points resolve a target File and end in fetch. fetch calls the base client's upload
 * with a listener that reports back to the caller's FileProgressListener. Success reports a
 * TXFileModel holding the file's absolute path, failure reports null, and progress is passed on.
 * The caller's extra object comes back with every report, so the caller can tell its requests
 * apart.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.model.TXFileModel;

import java.io.File;
import java.util.Map;

/**
 * Fetches files of a campus from the server onto the phone: exported lists into the app's
 * "Download" folder, and media (voice clips) into the cache that
 * {@code VirtualNumberApi.getStorage()} reads.
 */
public class IUploadService extends BaseApiClient {

    public IUploadService(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * Fetches url with params into the file fileName (a bare name goes to the "Download" folder).
     *
     * @param type    kind of file (2: exported list)
     * @param get     the params go with the request (the server's export endpoints are read
     *                with GET)
     * @param replace an older file of that name is removed first
     */
    public RequestHandle upload(int type, String url, Map<String, String> params, boolean get, String fileName,
                                boolean replace, FileProgressListener listener, Object extra) {
        Context context = AppContextHolder.getInstance().getContext();
        // A name starting with the path separator is used as an absolute path; anything else, such
        // as "list.xls", is placed under the app's Download folder by FileUtils2.
        File file = fileName.startsWith(File.separator) ? new File(fileName) : FileUtils2.getFile(context, "Download", fileName, false);
        // When no file could be made, the listener hears a failure code at once, no request is
        // sent, and the caller gets null as its handle.
        if (file == null) {
            listener.onModelResult(RequestResult.fromCode(1012020011L), null, extra);
            return null;
        }
        if (replace && file.exists()) {
            file.delete();
        }
        return fetch(url, params, file, listener, extra);
    }

    /**
     * Fetches the media file at url into the local cache of its type.
     */
    public RequestHandle uploadFile(int type, String url, FileProgressListener listener) {
        File file = ImageFileLoader.getInstance().getCacheFile(type, url, null);
        // The cache folder may not exist yet, so it is created before the transfer writes into it.
        file.getParentFile().mkdirs();
        return fetch(url, null, file, listener, null);
    }

    public final RequestHandle fetch(String url, Map<String, String> params, final File file,
                                     final FileProgressListener listener, final Object extra) {
        // The caller's listener is also passed to upload as its last argument, alongside the
        // wrapping listener.
        return upload(url, params, file, new FileTransferListener() {
            @Override
            public void onResponse(RequestResult response, Map<String, String> headers, Object tag) {
                // The path reported is the local target file, not a path taken from the response.
                listener.onModelResult(response, new TXFileModel(file.getAbsolutePath()), extra);
            }

            @Override
            public void onFailure(RequestResult response, Object tag) {
                listener.onModelResult(response, null, extra);
            }

            @Override
            public void onProgress(long progress, long fileLength, Object tag) {
                listener.onProgress(progress, fileLength, extra);
            }
        }, listener);
    }
}
