/*
 * Base for network requests: it holds a mutable URL, and subclasses supply the payload string and
 * the JSON body.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 抽象网络请求类
 */
public abstract class RequestBase {

    public String url;
    /**
     * 默认请求方法
     */
    public static String methodPost = "POST";
    public static String methodGet = "GET";

    /**
     * @param url 请求地址
     */
    public RequestBase(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取请求方法
     */
    public String getMethod() {
        // Returns the static methodPost value, which is mutable and shared by all requests unless
        // a subclass overrides this.
        return methodPost;
    }

    public String getUrl() {
        return url;
    }

    public abstract String getPayload();

    public abstract JSONObject getBody();
}
