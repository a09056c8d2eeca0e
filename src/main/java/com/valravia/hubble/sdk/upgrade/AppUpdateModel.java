package com.valravia.hubble.sdk.upgrade;

/**
 * The "data" object of the upgrade check's answer, read with Gson (booleans come as 1 or 0). No
 * caller reads a field of it yet.
 */
public class AppUpdateModel {
}
