/*
 * Streams an OkHttp response body into the single cacheFile given at construction and posts
 * running progress to the main thread after each chunk is written. parseResponse first writes the
 * body with writeBodyToFile and then flattens the response headers into a map, wrapping the
 * headers in a Result2. Because cacheFile is instance state, each call through the same handler
 * rewrites the same file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class FileResponseHandler extends ResponseCallback<FileResponseHandler.Result2> {

    public File cacheFile;

    public FileResponseHandler(File file) {
        cacheFile = file;
    }

    /**
     * Returns null, not an empty map, when the response, its headers or every header is absent.
     * OkHttp's Headers.get gives the last value for a repeated name, so multi-valued headers keep
     * only one value.
     */
    public final Map<String, String> parseHeaders(Response response) {
        if (response == null) return null;
        Headers headers = response.headers();
        if (headers == null) return null;
        if (headers.size() == 0) return null;

        Map<String, String> map = new HashMap<>();
        for (String col : headers.names()) {
            map.put(col, headers.get(col));
        }

        return map;
    }

    @Override
    public Result2 parseResponse(Response res, final int index) throws IOException {
        final File file = writeBodyToFile(res, index);
        return new Result2(file, parseHeaders(res));
    }

    public File writeBodyToFile(Response res, final int index) throws IOException {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            byte[] bs = new byte[2048];
            is = res.body().byteStream();

            // OkHttp reports -1 here when the length is unknown, and that value reaches onProgress
            // unchanged.
            final long totalLength = res.body().contentLength();
            long tmpTotalLen = 0;
            int len;

            if (!cacheFile.exists()) {
                cacheFile.getParentFile().mkdirs();
                cacheFile.createNewFile();
            }
            // Opening without append truncates any earlier content of the file.
            os = new FileOutputStream(cacheFile);
            while ((len = is.read(bs)) != -1) {
                tmpTotalLen += len;
                // The Runnable runs later on the main thread, so it needs this chunk's count
                // frozen in a final local. For example, reads of 2048 then 1000 bytes post 2048
                // and then 3048.
                final long totalTmpLen = tmpTotalLen;
                os.write(bs, 0, len);
                NetworkClient.getDefault().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(totalTmpLen, totalLength, index);
                    }
                });
            }
            os.flush();
            return cacheFile;
        } finally {
            // The body and the output stream are closed in separate try blocks, so a failure while
            // closing one still lets the other close.
            try {
                res.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static class Result2 {
        public Map<String, String> headers;

        public Result2(File file, Map<String, String> headers) {
            this.headers = headers;
        }
    }
}
