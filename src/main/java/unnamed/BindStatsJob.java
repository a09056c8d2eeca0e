/*
 * Job whose a() passes its owner to BindStatsOwner.notifyResult and whose b() returns a fixed
 * description.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class BindStatsJob extends XMPushService.h {

    public final BindStatsOwner owner;

    public BindStatsJob(BindStatsOwner owner, int type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public void a() {
       BindStatsOwner.notifyResult(owner);
    }

    @Override
    public String b() {
        return "Handling bind stats";
    }
}
