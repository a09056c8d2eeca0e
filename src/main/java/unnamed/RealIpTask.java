/*
 * Background task that fetches the first URL, reads the "real-ip" field of its JSON reply and
 * posts the value to the owner's handler as message 3. Cancelling clears enabled, which skips a
 * fetch not yet begun and any delivery.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class RealIpTask extends AsyncTask<String, Void, String> {
    public final DeviceInfoReporter owner;
    public boolean enabled = true;

    public RealIpTask(DeviceInfoReporter owner) {
        this.owner = owner;
    }

    @Override
    public String doInBackground(String... realIpUrls) {
        return fetchRealIp(realIpUrls);
    }

    public String fetchRealIp(String... realIpUrls) {
        if (!enabled) return null;
        try {
            // Only the first URL is used; an empty argument list throws here and, like any
            // failure, yields null.
            return requestRealIp(realIpUrls[0]);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCancelled() {
        enabled = false;
    }

    @Override
    public void onPostExecute(String realIp) {
        deliverResult(realIp);
    }

    public void deliverResult(String realIp) {
        if (!enabled) return;
        // A null result is still posted, with a null obj.
        Message message = DeviceInfoReporter.getHandler(owner).obtainMessage(3, realIp);
        DeviceInfoReporter.getHandler(owner).sendMessage(message);
    }

    // Reads the "real-ip" field from the JSON reply of the given URL.
    public final String requestRealIp(String realIpUrl) {
        String result = HttpHelper.get(realIpUrl, null);
        if (result != null) {
            try {
                // A reply that is not JSON or lacks the field gives null.
                return new JSONObject(result).getString("real-ip");
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
