/*
 * Reads a JSON object stored in an APK through PayloadReader under a fixed numeric id and flattens
 * it into a string map. It then splits the "channel" entry out into a ChannelInfo. A missing
 * payload or malformed JSON makes each step return null instead of throwing.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelInfoReader {
    public static ChannelInfo readChannelInfo(File apkFile) {
        Map<String, String> props = readJsonMap(apkFile);
        if (props == null) {
            return null;
        }
        String channelName = props.get("channel");
        // Removing the key leaves props holding only the extra entries, so the channel value is
        // not repeated inside ChannelInfo's map.
        props.remove("channel");
        return new ChannelInfo(channelName, props);
    }

    public static String readFileContent(File apkFile) {
        return PayloadReader.readString(apkFile, 1903654775);
    }

    public static Map<String, String> readJsonMap(File apkFile) {
        Map<String, String> result = null;
        try {
            String channelInfo = readFileContent(apkFile);
            if (channelInfo == null) {
                return null;
            }
            JSONObject json = new JSONObject(channelInfo);
            Iterator props = json.keys();
            result = new HashMap<String, String>();
            while (props.hasNext()) {
                String key = props.next().toString();
                // getString coerces non-string values to text, so numbers and booleans end up in
                // the map as strings.
                String value = json.getString(key);
                result.put(key, value);
            }
        } catch (JSONException e) {
            // Any parse failure discards the partly filled map and returns null.
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
