/*
 * Static helpers that hand SMS, dialing, file sharing and media scanning to other apps through
 * Android intents. The SMS, dial and share helpers catch any exception from building or starting
 * the intent. They log it under TAG and show a short toast naming the missing kind of app, so
 * callers get no error back. scanMediaFile uses the application context from AppContextHolder
 * rather than a caller's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.R;

import java.io.File;

public class IntentUtils {

    public static final String TAG = "c11";

    public static void sendSms(Context context, String phone, String content) {
        try {
            final Intent intent;
            // The sms: scheme with the number opens a compose screen; the body extra is added only
            // when content is non-empty.
            Uri uri = Uri.parse("sms:" + phone);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra("sms_body", content);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "send sms error, e:" + e.getLocalizedMessage());
            ToastUtil.showShortText(context, context.getString(R.string.tx_no_sms_app_installed));
        }
    }

    public static void callPhone(Context context, String phone) {
        try {
            // ACTION_DIAL only fills the number into the dialer and the user places the call, so
            // no call permission is needed.
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "call phone error, e:" + e.getLocalizedMessage());
            ToastUtil.showShortText(context, context.getString(R.string.tx_no_call_app_installed));
        }
    }

    /**
     * 导出excel文件
     */
    public static void exportExcel(Context context, String path) {
        // Shares with the .xls Excel MIME type, so the chooser lists only apps that accept it.
        shareFile(context, path, "application/vnd.ms-excel");
    }

    public static void shareFile(Context context, String path, String mimeType) {
        // A null context, an empty path, or a file that FileUtils2 reports missing returns
        // silently, with no toast.
        if (context == null || TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!FileUtils2.isFileExists(file)) return;
        Uri uri = FileUtils2.getFileUri(context, file);
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(mimeType); // 设置分享内容的类型
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the shared uri; the chooser is titled from
            // tx_export_file.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.tx_export_file)));
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "send file error, e:" + e.getLocalizedMessage());
            ToastUtil.showShortText(context, context.getString(R.string.tx_no_export_file_app_installed));
        }
    }

    public static void scanMediaFile(File mediaFile) {
        // Scans twice: first through MediaScannerConnection with no MIME type or callback, then
        // through the scan-file broadcast.
        MediaScannerConnection.scanFile(AppContextHolder.getInstance().getContext(), new String[]{mediaFile.getAbsolutePath()}, null, null);
        AppContextHolder.getInstance().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUtils2.getFileUri(AppContextHolder.getInstance().getContext(), mediaFile)));
    }
}
