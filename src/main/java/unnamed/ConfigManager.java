/*
 * Single shared holder of two address strings. setup writes both public fields, and readers take
 * them straight from getInstance() or instance, which are the same object.
 */
package unnamed;

/**
 * Holds the server and web addresses the remote configuration is read from.
 */
public class ConfigManager {

    public static final ConfigManager instance = new ConfigManager();

    /**
     * Both stay null until setup runs, and a later setup overwrites them.
     */
    public String serverUrl;
    public String webUrl;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setup(String serverUrl, String webUrl) {
        this.serverUrl = serverUrl;
        this.webUrl = webUrl;
    }

    /**
     * Told when a new configuration arrives.
     */
    public abstract static class ConfigListenerBase {
        public abstract void onConfigUpdated(ConfigMessage configMessage);
    }
}
