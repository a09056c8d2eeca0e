/*
 * Returns a fixed base URL string, and every call returns the same constant.
 */
package unnamed;

/**
 * 通用base_url
 */
public final class SysUrls {

    public static String getBaseUrl() {
        return "http://ccc.sys.miui.com";
    }

}
