/*
 * MessageManager reads the mode in addMessage and sendMessage, and BATCH is its default there.
 */
package com.valravia.hubble.sdk.model;

/**
 * When MessageManager sends what it collected: at once, or once HubbleStatisticsSDK's report
 * count is reached (the time task and a reconnect send the rest).
 */
public enum ReportMode {
    REALTIME, BATCH
}
