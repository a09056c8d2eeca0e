package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams extends BaseRequestBuilder<RequestParams> {

    public List<FileInput> files = new ArrayList<>();

    public RequestParams addFile(String key, String filename, File file) {
        files.add(new FileInput(key, filename, file));
        return this;
    }

    @Override
    public HttpRequest build() {
        return new FormUploadRequest(url, tag, hackedHeaders, params, files, type).build();
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }

        @Override
        public String toString() {
            return "FileInput{" +
                    "key='" + key + '\'' +
                    ", filename='" + filename + '\'' +
                    ", file=" + file +
                    '}';
        }
    }
}
