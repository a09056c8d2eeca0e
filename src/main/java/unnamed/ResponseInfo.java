/*
 * Wraps one request and exposes its timing, URL, method, headers and parameters for logging. Each
 * getter tolerates a null request by returning null or 0. printLog gathers these values, together
 * with a result code, message and data, into one multi-line block and hands it to LogUtils. Form
 * uploads also list their file parts, and JSON posts report their built JSON body instead of plain
 * parameters.
 */
package unnamed;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResponseInfo {
    public AbstractRequest request;

    public ResponseInfo(AbstractRequest request) {
        this.request = request;
    }

    /**
     * Only form uploads carry file parts; any other request, or no request at all, yields null.
     */
    public List<RequestParams.FileInput> getFileParams() {
        if (request instanceof FormUploadRequest) {
            return ((FormUploadRequest) request).getFiles();
        }
        return null;
    }

    public long getEndTime() {
        // Returns 0 when there is no request, which printLog renders as the epoch date and also
        // uses in the duration.
        return request != null ? request.getEndTime() : 0;
    }

    public Map<String, String> getHeaders() {
        return request != null ? request.getHeaders() : null;
    }

    public boolean isGzip() {
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes as its request, so two wrappers of the same request share a hash code; equals is
        // not overridden.
        return request != null ? request.hashCode() : super.hashCode();
    }

    public String getMethod() {
        return request != null ? request.getMethod() : null;
    }

    public Object getParams() {
        if (request != null) {
            // A JSON post sends its body as built JSON rather than as the generic parameter set,
            // so that body is what gets logged.
            if (request instanceof JsonPostRequest) {
                return ((JsonPostRequest) request).buildJsonBody();
            } else {
                return request.getParams();
            }
        }
        return null;
    }

    public long getStartTime() {
        return request != null ? request.getStartTime() : 0;
    }

    public String getUrl() {
        return request != null ? request.getUrl() : null;
    }

    /**
     * r must be non-null, because its code and message are read directly.
     */
    public void printLog(RequestResult r, String data) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\n发起请求>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
        stringBuffer.append("STime: \t").append(new Date(getStartTime()).toLocaleString()).append("\n");
        stringBuffer.append("URL: \t").append(getUrl()).append("\n");
        stringBuffer.append("Method: \t").append(getMethod()).append("\n");
        stringBuffer.append("Gzip: \t").append(isGzip()).append("\n");
        stringBuffer.append("Headers: \t").append(getHeaders()).append("\n");
        stringBuffer.append("Params: \t").append(getParams()).append("\n");
        List<RequestParams.FileInput> files = getFileParams();
        // Each file part prints as {key={file,contentType}} on its own line inside brackets. With
        // no parts, the line shows null or [] as returned.
        if (files != null && !files.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            sb.append("[\n");
            for (RequestParams.FileInput filePart : files) {
                sb.append("{").append(filePart.key).append("=").append("{").append(filePart.file).append(",").append(filePart.contentType).append("}").append("}\n");
            }
            sb.append("]");
            stringBuffer.append("FileParams: \t").append(sb.toString()).append("\n");
        } else {
            stringBuffer.append("FileParams: \t").append(getFileParams()).append("\n");
        }
        // The end time and duration follow the request details. The duration divides the
        // millisecond difference by 1000 and keeps three decimals, so a start of 1000 and an end
        // of 3500 print 2.500s.
        stringBuffer.append(".......\n")
                .append("...请求中....\n")
                .append(".......\n")
                .append("ETime: \t").append(new Date(getEndTime()).toLocaleString()).append("\n")
                .append("Duration: \t").append(String.format("%.3f", (getEndTime() - getStartTime()) / 1000d)).append("s")
                .append("\n")
                .append("\n------------------------------------------请求结果:-------------------------------------------------------------\n")
                .append("code:\t").append(r.code).append("\n").append("msg: \t").append(r.message)
                .append("\n").append("data:\t").append(data)
                .append("\n").append("---------------------------------------------------------------------------------------------------------------\n")
                .append("请求结束<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n\n\n");
        // The whole block goes out as a single log message.
        LogUtils.log(stringBuffer.toString());
    }
}
