/*
 * Samples device facts and joins them into one pipe-separated record for the AppSampler framework.
 * Five flags set in the constructor choose which fields are really read. buildInfoString calls the
 * five getters in a fixed order (display size, OS release, API level, Android ID, SIM operator),
 * so a reader can split the record by position. A disabled field reads "off", and a lookup that
 * throws leaves that field empty, so one failing lookup does not stop the others.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfoCollector extends AppSampler {
	public boolean includeDisplay;
	public boolean includeOsVersion;
	public boolean includeApiLevel;
	public boolean includeAndroidId;
	public boolean includeSimOperator;
	private static final int DEVICE_INFO = 3;

	public DeviceInfoCollector(Context context, int period, boolean display, boolean os, boolean api, boolean androidId, boolean simOperatorInfo) {
		super(context, period);
		this.includeDisplay = display;
		this.includeOsVersion = os;
		this.includeApiLevel = api;
		this.includeAndroidId = androidId;
		this.includeSimOperator = simOperatorInfo;
	}

	@Override
	public int getInfoType() {
		return DEVICE_INFO;
	}

	@Override
	public String buildInfoString() {
		StringBuilder builder = new StringBuilder();
		// With only display and API level enabled, a 2340x1080 portrait screen at API 28 gives
		// "2340,1080|off|28|off|off".
		builder.append(getDisplayInfo());
		builder.append('|');
		builder.append(getOsVersion());
		builder.append('|');
		builder.append(getApiLevel());
		builder.append('|');
		builder.append(getAndroidId());
		builder.append('|');
		builder.append(getSimOperator());
		return builder.toString();
	}

	@Override
	public com.xiaomi.xmpush.thrift.d getInfoCategory() {
		return com.xiaomi.xmpush.thrift.d.DeviceInfoV2;
	}

	public final String getDisplayInfo(){
		String result = "off";
		if(includeDisplay){
			try {
				// The empty string is set before the lookup, so a failure inside the try yields ""
				// rather than "off" and a failed read stays distinct from a disabled one.
				result = "";
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager wmService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wmService.getDefaultDisplay().getMetrics(metrics);
				// Height is written before width, e.g. "2340,1080" for a portrait phone.
				result = "" + metrics.heightPixels + "," + metrics.widthPixels;
			}catch (Throwable e){

			}
		}

		return result;
	}

	public final String getOsVersion(){
		String result = "off";
		if(includeOsVersion){
			try {
				result = "";
				result = Build.VERSION.RELEASE;
			}catch (Throwable e){
			}
		}

		return result;
	}

	public final String getApiLevel(){
		String result = "off";
		if(includeApiLevel){
			try {
				result = "";
				result = String.valueOf(Build.VERSION.SDK_INT);
			}catch (Throwable e){
			}
		}

		return result;
	}

	public final String getAndroidId(){
		String result = "off";
		if(includeAndroidId){
			try {
				result = "";
				result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}catch (Throwable e){
			}
		}

		return result;
	}

	public final String getSimOperator(){
		String result = "off";
		if(includeSimOperator){
			try {
				result = "";
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// If the manager returns null, StringBuilder writes the text "null" into this
				// field of the record.
				result = manager.getSimOperator();
			}catch (Throwable e){

			}
		}

		return result;
	}
}
