/*
 * Maps the app's local error codes to fixed texts held in a static map, filled once when the class
 * loads, and keeps an application context set by init.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts for the app's own (client side) error codes, looked up when a result carries no message.
 */
public class ErrorTexts {

    /**
     * Several codes share one text, and lookups never change the map.
     */
    private static final Map<Long, String> TEXTS = new HashMap<>();
    public static Context context;

    static {
        TEXTS.put(1012020002L, "数据异常");
        TEXTS.put(1012020009L, "请求已取消");
        TEXTS.put(1012020010L, "网络不可用，请检查网络设置");
        TEXTS.put(1012020011L, "请求地址为空");
        TEXTS.put(1012020013L, "请求失败");
        TEXTS.put(1012020015L, "数据解析失败");
        TEXTS.put(1012020016L, "数据解析失败");
        TEXTS.put(1012020017L, "数据解析失败");
        TEXTS.put(1012020018L, "文件上传失败");
        TEXTS.put(1012020019L, "网络连接超时，请稍后重试");
        TEXTS.put(1012020021L, "数据为空");
        TEXTS.put(1012020023L, "文件不存在");
        TEXTS.put(1012021006L, "数据格式错误");
        TEXTS.put(1012021014L, "服务器返回数据为空");
    }

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so a short-lived screen
        // context is not held in the static field; null stays null.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /**
     * Code 0 has no text; an unknown code gives a general text that carries the code.
     */
    public static String getMessageByCode(long code) {
        // Example: 1012020019 is found in the map, while code 7 is not and gets the general text
        // with (7) appended.
        if (code == 0L) {
            return "";
        }
        String text = TEXTS.get(code);
        return text != null ? text : "请求失败(" + code + ")";
    }

    public static String getErrorText(long code) {
        return getMessageByCode(code);
    }

    /**
     * Codes the app makes itself (network, parsing, local checks) start with 1012.
     */
    public static boolean isLocalCode(long code) {
        // Integer division drops the last six digits. For example, 1012020019 / 1000000 is 1012,
        // which counts as local, while 1013000000 gives 1013, which does not.
        return code / 1000000L == 1012L;
    }
}
