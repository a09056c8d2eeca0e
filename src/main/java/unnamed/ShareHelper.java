/*
 * share() picks one route by platform and every route reports back through result(). The clipboard
 * and gallery branches report directly. The SMS and send-screen branches build an Intent and hand
 * it to start(), which reports code 0 once an app opens, or -1 when none takes the Intent. The
 * body text for every route comes from text(), and packageOf() narrows the send screen to one app
 * where the platform maps to one. No state is kept between calls, so every method is static.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import java.io.File;

/**
 * Shares a ShareContent to one platform: the chat and social apps get the title, text and link
 * (and a picture made on the phone, such as a poster) through the system's send screen of that app, SMS through the messages app, COPY puts the link
 * on the clipboard and SAVE_IMAGE puts the local picture (the poster or QR code) into the gallery.
 * The result goes to the ShareView: error code 0 with a message when it went out, else the error.
 */
public class ShareHelper {

    /**
     * Null content is reported as -1 before the platform is looked at. The display name falls back
     * to the enum constant's name when the platform has no string resource (nameId 0), and it is
     * used only in the messages built by start().
     */
    public static void share(Context context, TXSharePlatform platform, ShareContent content, ShareView view) {
        if (content == null) {
            result(view, platform, ErrorInfo.createWithMessage(-1, context.getString(R.string.tx_error_wv_share_info_is_empty)));
            return;
        }
        String name = platform.getNameId() == 0 ? platform.name() : context.getString(platform.getNameId());
        String text = text(content);
        switch (platform) {
            case COPY: {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String link = content.getLink();
                // With no link, the whole composed text is copied instead, so a share without a
                // link still puts something on the clipboard. The title becomes the clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText(content.title, TextUtils.isEmpty(link) ? text : link));
                result(view, platform, ErrorInfo.createWithMessage(0, context.getString(R.string.tx_share_copied)));
                return;
            }
            case SAVE_IMAGE: {
                // The made picture wins over the QR code. If both are empty, or the chosen file
                // does not exist, the save is reported as failed without touching the gallery.
                String path = TextUtils.isEmpty(content.imagePath) ? content.qrCodePath : content.imagePath;
                try {
                    // insertImage returning null counts as failure, and any exception it throws
                    // lands in the catch below with the same message.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()
                            || MediaStore.Images.Media.insertImage(context.getContentResolver(), path, content.title, text) == null) {
                        result(view, platform, ErrorInfo.createWithMessage(-1, context.getString(R.string.tx_share_image_save_failed)));
                    } else {
                        result(view, platform, ErrorInfo.createWithMessage(0, context.getString(R.string.tx_share_image_saved)));
                    }
                } catch (Exception e) {
                    result(view, platform, ErrorInfo.createWithMessage(-1, context.getString(R.string.tx_share_image_save_failed)));
                }
                return;
            }
            case SMS: {
                // The empty smsto: address opens the messages app with no recipient, so the user
                // picks one there; the body goes in the sms_body extra.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", text);
                start(context, intent, platform, name, view);
                return;
            }
            default: {
                // Subject and text are always set, so they still travel when the type is switched
                // to a picture below.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // a picture made on the phone (a poster) goes as the picture
                if (!TextUtils.isEmpty(content.imagePath) && new File(content.imagePath).exists()) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, FileUtils2.getFileUri(context, new File(content.imagePath)));
                    // The read grant lets the receiving app open the Uri that
                    // FileUtils2.getFileUri returns for the local file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                String pkg = packageOf(platform);
                // Platforms without a mapped app leave the package unset, so the system lets the
                // user pick among all apps that take the type.
                if (pkg != null) {
                    intent.setPackage(pkg);
                }
                start(context, intent, platform, name, view);
            }
        }
    }

    /** The app that takes shares to the platform. */
    public static String packageOf(TXSharePlatform platform) {
        switch (platform) {
            case WECHAT:
            case FRIEND_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case WEIBO:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    /** Title, text and link, one a line, leaving out the empty ones. */
    public static String text(ShareContent content) {
        StringBuilder builder = new StringBuilder();
        // Empty parts are skipped and the newline goes only between kept parts. For example, title
        // "Hi", empty text and link "u" give "Hi\nu", and all three empty give the empty string.
        // content must not be null; share() checks that before calling.
        for (String part : new String[]{content.title, content.getText(), content.getLink()}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static void start(Context context, Intent intent, TXSharePlatform platform, String name, ShareView view) {
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there and startActivity would throw without it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Success means only that the target app opened; whether the user actually sent
            // anything is not known here.
            result(view, platform, ErrorInfo.createWithMessage(0, context.getString(R.string.tx_share_sent, name)));
        } catch (ActivityNotFoundException e) {
            // Covers both a missing target package and no app at all for the SMS or send Intent.
            result(view, platform, ErrorInfo.createWithMessage(-1, context.getString(R.string.tx_share_app_not_installed, name)));
        }
    }

    public static void result(ShareView view, TXSharePlatform platform, ErrorInfo error) {
        // With a null view the share still runs; its outcome is simply dropped.
        if (view != null) {
            view.onShareResult(platform, error);
        }
    }
}
