/*
 * Holds the newest and minimum app versions, a remark and an app URL, all nullable.
 */
package com.ellevex.skyeye.model

data class VersionInfo(
        val newVersion: String?,
        val minVersion: String?,
        val remark: String?,
        val appUrl: String?
)
