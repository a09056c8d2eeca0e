/*
 * Task for XMPushService that clears the account-related cache and then passes its stored payload
 * and account id to the service. The constructor hands id to the base task and keeps the other
 * arguments, because a() uses them. b() returns a fixed description of the task.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * 清楚账号相关缓存
 */
public class ClearAccountCacheTask extends XMPushService.h {

    public final XMPushService service;
    public final int code;
    public final byte[] payload;
    public final String accountId;

    public ClearAccountCacheTask(XMPushService service, int id, int code, byte[] payload, String accountId) {
        super(id);
        this.service = service;
        this.code = code;
        this.payload = payload;
        this.accountId = accountId;
    }

    @Override
    public String b() {
        return "clear account cache.";
    }

    @Override
    public void a() {
        // Steps run in a fixed order: the account cache is cleared, the code is applied and the
        // host is set before service.x receives the payload.
        AccountCache.clear(service);
        com.xiaomi.push.service.ap.a().f("5");
        SystemProperties.update(code);
        XMPushService.K(service).h(PushConfig4.getHost());
        service.x(payload, accountId);
    }
}
