/*
 * Holds push settings: two flags that start false and a channel region that starts at China, each
 * read through its getter.
 */
package unnamed;

import com.xiaomi.push.service.module.PushChannelRegion;

public class PushConfiguration {
    public boolean pushEnabled = false;

    public boolean statsEnabled = false;

    public PushChannelRegion region = PushChannelRegion.China;

    public boolean isPushEnabled(){ return pushEnabled;}
    public boolean isStatsEnabled(){ return statsEnabled;}
    public PushChannelRegion getRegion(){ return region;}

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("PushConfiguration{")
                .append("Region:").append(region==null?"null":region.name())
                .append('}');
        return buffer.toString();
    }
}
