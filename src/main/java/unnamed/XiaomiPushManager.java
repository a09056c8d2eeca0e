/*
 * Singleton that registers the app with Xiaomi push. init passes the id and key to BaseInitializer
 * and sends SDK log output to LogUtils under this tag. onInit calls MiPushClient.registerPush only
 * when the inherited title and subtitle fields are both non-empty. registerWithRetry limits how
 * many times onInit is run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushManager extends BaseInitializer {

	public static final String TAG= "ys0";

	public static String getTag() {
		return TAG;
	}

	/**
	 * Counts registerWithRetry calls, not failed registrations, and this class never resets it.
	 */
	public int retryCount = 0;

	public static class InstanceHolder {
		/**
		 * The instance is created when InstanceHolder is first initialized, on the first
		 * getInstance call, and JVM class initialization creates it only once.
		 */
		public static final XiaomiPushManager INSTANCE = new XiaomiPushManager();
	}

	public static XiaomiPushManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	@Override
	public void init(Context mContext, String appId, String appKey) {
		super.init(mContext, appId, appKey);
		MiPushLogger.requestUpload(mContext, new ErrorLogger() {
			@Override
			public void log(String msg) {
				LogUtils.logDebug(getTag(), msg);
			}

			@Override
			public void error(String msg, Throwable e) {
				LogUtils.logDebugThrowable(getTag(), msg, e);
			}
		});
	}

	@Override
	public void onInit(Context mContext) {
		if (TextUtils.isEmpty(title)) {
			LogUtils.logInfo(TAG, "Xiaomi register fail, appId is empty");
			return;
		}
		if (TextUtils.isEmpty(subtitle)) {
			LogUtils.logInfo(TAG, "Xiaomi register fail, appKey is empty");
			return;
		}
		LogUtils.logInfo(TAG, "register Xiaomi Push");
		MiPushClient.registerPush(mContext, title, subtitle);
	}

	/**
	 * 注册小米推送，最多调用3次
	 */
	public void registerWithRetry(Context mContext) {
		// The counter goes up even when onInit returns early on empty credentials, so a fourth
		// call does nothing.
		if (retryCount < 3) {
			onInit(mContext);
			retryCount++;
		}
	}
}
