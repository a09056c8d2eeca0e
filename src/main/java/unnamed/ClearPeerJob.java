/*
 * A job labelled "clear peer job". When run, it acts only if the entry's stored value still equals
 * the one currently computed from it. In that case it logs the channel id and makes a static call
 * with null for that entry.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class ClearPeerJob
        extends XMPushService.h
{
    public final com.xiaomi.push.service.ap.b.c peerInfo;

    public ClearPeerJob(com.xiaomi.push.service.ap.b.c paramC, int paramInt)
    {
        super(paramInt);
        this.peerInfo = paramC;
    }

    @Override
    public void a()
    {
        if (this.peerInfo.b_3 == com.xiaomi.push.service.ap.b.p(this.peerInfo.a))
        {
            MyLog.debug("clean peer, chid = " + this.peerInfo.a.h);
            com.xiaomi.push.service.ap.b.a(this.peerInfo.a, null);
        }
    }

    @Override
    public String b()
    {
        return "clear peer job";
    }
}
