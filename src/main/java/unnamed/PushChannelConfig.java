/*
 * Supplies the app id and app key of the Getui, Xiaomi and Huawei push channels.
 */
package unnamed;

/**
 * App ids and keys of the push channels.
 */
public interface PushChannelConfig {
    String getGetuiAppId();

    String getGetuiAppKey();

    String getXiaomiAppId();

    String getXiaomiAppKey();

    String getHuaweiAppId();

    String getHuaweiAppKey();
}
