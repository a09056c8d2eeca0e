/*
 * Holds a push endpoint's code, name, description and enabled flag. The constructor only calls
 * init, which takes name from getHost at that moment and stores code. The map, description and
 * config arguments are not kept.
 */
package unnamed;

import java.util.Map;

public class PushConfig4
        implements Cloneable
{
    public static final String DEFAULT_HOST = ServerConfig.serverHost;

    public static String overrideHost = null;

    public int code;

    public String description;

    /**
     * Read from PushConnection.defaultEnabled separately when each object is created, so a later
     * change to that default does not reach existing objects.
     */
    public boolean enabled = PushConnection.defaultEnabled;

    public String name;

    /**
     * Hosts are checked in order: a non-null overrideHost wins, then the sandbox host, then
     * DEFAULT_HOST when a custom host is set, and otherwise the production host.
     */
    public static final String getHost() {
        if (overrideHost != null) {
            return overrideHost;
        }
        if (SystemProperties.isSandbox())
            return "sandbox.xmpush.xiaomi.com";
        if (SystemProperties.isCustomHost()) {
            return DEFAULT_HOST;
        }
        return "app.chat.xiaomi.net";
    }

    /**
     * Affects only later getHost calls. Objects built earlier keep the name they were given in
     * init.
     */
    public static final void setOverrideHost(String host) {
        overrideHost = host;
    }

    public final void init(Map<String, Integer> map, int code, String description, PushHostConfig config) {
        this.name = getHost();
        this.code = code;
    }

    public PushConfig4(Map<String, Integer> map, int code, String description, PushHostConfig config) {
        init(map, code, description, config);
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] toBytes() {
        throw null;
    }
}
