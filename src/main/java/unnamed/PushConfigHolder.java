/*
 * Process-wide PushChannelConfig that forwards each getter to the config given to setConfig. While
 * none is set, every getter returns "", so callers never need a null check.
 */
package unnamed;

/**
 * The push configuration the app gives at init; empty ids and keys until then.
 */
public class PushConfigHolder implements PushChannelConfig {

    public static final PushConfigHolder instance = new PushConfigHolder();

    /**
     * Set by PushChannelManager.init when the app passes a config, and replaced on each such init.
     */
    public PushChannelConfig config;

    public static PushConfigHolder getInstance() {
        return instance;
    }

    public void setConfig(PushChannelConfig config) {
        this.config = config;
    }

    @Override
    public String getGetuiAppId() {
        // The stored config is read on every call, so a later setConfig takes effect without
        // fetching the holder again.
        return config == null ? "" : config.getGetuiAppId();
    }

    @Override
    public String getGetuiAppKey() {
        return config == null ? "" : config.getGetuiAppKey();
    }

    @Override
    public String getXiaomiAppId() {
        return config == null ? "" : config.getXiaomiAppId();
    }

    @Override
    public String getXiaomiAppKey() {
        return config == null ? "" : config.getXiaomiAppKey();
    }

    @Override
    public String getHuaweiAppId() {
        return config == null ? "" : config.getHuaweiAppId();
    }

    @Override
    public String getHuaweiAppKey() {
        return config == null ? "" : config.getHuaweiAppKey();
    }
}
