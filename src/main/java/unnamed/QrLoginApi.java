/*
 * Issues the two GET calls of QR login, scan and confirm, each sending the scanned key as the qrid
 * parameter.
 */
package unnamed;

import java.util.HashMap;

/**
 * Log in on the web by scanning its QR code: look the code up, then confirm the login, both with
 * the code's key.
 */
public class QrLoginApi extends LoginApi {

    public QrLoginApi(CampusContext context) {
        super(context);
    }

    public RequestHandle qrLogin(Object tag, String confirmKey, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // Both calls send the key under the same parameter name, so the same string must be passed
        // to both.
        params.put("qrid", confirmKey);
        return get(tag, "/app/tx/qrLogin/scan.json", params, callback);
    }

    public RequestHandle confirmQrLogin(Object tag, String confirmKey, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qrid", confirmKey);
        return get(tag, "/app/tx/qrLogin/confirm.json", params, callback);
    }
}
