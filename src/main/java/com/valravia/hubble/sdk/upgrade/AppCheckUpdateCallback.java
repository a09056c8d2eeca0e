/*
 * The two outcomes of an update check: onSuccess with an AppUpdateModel, or onFailure with the
 * network library's HttpException.
 */
package com.valravia.hubble.sdk.upgrade;

import com.baijiahulian.common.networkv2.HttpException;

/**
 * Result of HubbleStatisticsSDK.checkUpdate, delivered on the thread that asked.
 */
public interface AppCheckUpdateCallback {

    void onSuccess(AppUpdateModel model);

    void onFailure(HttpException e);
}
