/*
 * Builds a device-info sample with code 13 and category DeviceBaseInfo, whose content joins four
 * sections with '|': MAC address, IMSI, SIM serial and Wi-Fi list. Each section has its own flag,
 * set once in the constructor, and returns 'off' when that flag is false. An enabled section
 * passes each raw identifier through StringHashUtil.hash and digest and writes the pair as
 * 'hash,digest'. A section that finds no value, or whose lookup throws, returns an empty string,
 * so the content still has four '|' separated fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 用户设备信息包
 *
 */
public class DeviceInfoPayload extends AppSampler {
    public boolean macEnabled;
    public boolean imsiEnabled;
    public boolean simSerialEnabled;
    public boolean wifiEnabled;
    public DeviceInfoPayload(Context context, int k, boolean macEnabled, boolean imsiEnabled, boolean simSerialEnabled, boolean wifiEnabled){
        super(context, k);
        this.macEnabled = macEnabled;
        this.imsiEnabled = imsiEnabled;
        this.simSerialEnabled = simSerialEnabled;
        this.wifiEnabled = wifiEnabled;
    }

    @Override
    public int getCode() {
        return 13;
    }

    @Override
    public String getContent() {
        // Example: MAC enabled with a value, IMSI disabled, the SIM serial lookup throwing, and an
        // empty Wi-Fi list give 'h,d|off||'.
        return getMacInfo() + "|" + getImsiInfo() + "|" + getSimSerialInfo() + "|" + getWifiInfo(this.context);
    }

    @Override
    public com.xiaomi.xmpush.thrift.d getCategory() {
        return com.xiaomi.xmpush.thrift.d.DeviceBaseInfo;
    }

    public final String getWifiInfo(Context context) {
        String content = "";
        if (!wifiEnabled) {
            return "off";
        }

        try {
            // Entries are joined with ';' and each is written as 'hash,digest'. The separator goes
            // in only once content is non-empty, so two entries give 'h1,d1;h2,d2'.
            for(String wMac : NetworkInfoHelper.getWifiList(context)){
                if(!TextUtils.isEmpty(content)){
                    content = content + ";";
                }
                content = content + StringHashUtil.hash(wMac)  + "," + StringHashUtil.digest(wMac);
            }
        } catch (Throwable e) {
            return "";
        }
        return content;
    }

    public final String getMacInfo(){
        String content = "";
        if(!macEnabled){
            return "off";
        }

        try{
            // A failure here is swallowed, so the section stays empty instead of 'off'.
            String mac = getMacAddress2();
            if(!TextUtils.isEmpty(mac)){
                content = StringHashUtil.hash(mac) + "," + StringHashUtil.digest(mac);
            }
        }catch (Throwable e){
        }
        return content;
    }


    @TargetApi(9)
    public final String getMacAddress2() {
        String mac = "";
        // Below API 23 the WifiManager connection info is tried first. From API 23 on this step is
        // skipped and only the network-interface path below is used.
        if (Build.VERSION.SDK_INT < 23) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        }

        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        // Interface enumeration needs API 9, so older systems return an empty string here.
        if (Build.VERSION.SDK_INT < 9) {
            return "";
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only an interface named wlan0, in any case, is read. The first match always
                // returns, even when it has no hardware address.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) continue;
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null) return "";
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte is written as two hex digits and a colon; for example, bytes 0x0a
                    // and 0xff give '0a:ff:', and the trailing colon is then removed.
                    buf.append(String.format("%02x:", b));
                }
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString().toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when no wlan0 interface exists or enumeration throws.
        return "";
    }


    public final String getImsiInfo(){
        String content = "";
        if(!imsiEnabled){
            return "off";
        }
        
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If the telephony lookup or getSubscriberId throws, the error is swallowed and the
            // section is left empty.
            String imsi = tm.getSubscriberId();
            if(!TextUtils.isEmpty(imsi)){
                content = StringHashUtil.hash(imsi) + "," + StringHashUtil.digest(imsi);
            }
        }catch (Throwable e){
        }
        return content;
    }
    
    public final String getSimSerialInfo(){
        String content = "";
        if(!simSerialEnabled){
            return "off";
        }

        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A failure reading the SIM serial is swallowed in the same way and leaves the section
            // empty.
            String serial = tm.getSimSerialNumber();
            if(!TextUtils.isEmpty(serial)){
                content = StringHashUtil.hash(serial) + "," + StringHashUtil.digest(serial);
            }
        }catch (Throwable e){
        }
        return content;
    }
}
