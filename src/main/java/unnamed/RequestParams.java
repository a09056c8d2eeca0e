/*
 * Collects file entries next to the inherited url, tag, params, headers and type, and passes them
 * all to FormUploadRequest, whose buildCall result is returned. Each addFile call appends to the
 * list and returns this for chaining, so build should come after the last file is added.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a form POST; with files added it becomes a multipart request.
 */
public class RequestParams extends RequestBuilder<RequestParams> {

    /**
     * Entries keep insertion order, and duplicate keys are not rejected.
     */
    public List<FileInput> files = new ArrayList<>();

    public RequestParams addFile(String key, String filename, File file) {
        files.add(new FileInput(key, filename, file));
        return this;
    }

    public RequestParams addFile(String key, File file, String contentType) {
        // The upload name comes from the file's own name, so a file at /tmp/a.png is sent as
        // a.png.
        FileInput input = new FileInput(key, file.getName(), file);
        input.contentType = contentType;
        files.add(input);
        return this;
    }

    @Override
    public HttpCallHolder build() {
        return new FormUploadRequest(url, tag, params, headers, files, type).buildCall();
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;
        public String contentType;

        /**
         * contentType is left null here; only the three-argument overload that takes a content
         * type sets it.
         */
        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }

        @Override
        public String toString() {
            // contentType is not part of this text.
            return "FileInput{" +
                    "key='" + key + '\'' +
                    ", filename='" + filename + '\'' +
                    ", file=" + file +
                    '}';
        }
    }
}
