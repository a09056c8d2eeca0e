/*
 * Pairs an app id with a token reply and the time it was stored, building the "type token" string
 * and judging expiry from time elapsed since then.
 */
package com.ellevex.skyeye.model

import java.util.Calendar

data class Authorization(
        val appId: String,
        val auth: AuthResponse,
        val refreshTime: Long = Calendar.getInstance().timeInMillis
) {
    fun getFullToken(): String? {
        return if (auth.accessToken == null || auth.tokenType == null) {
            null
        } else {
            "${auth.tokenType} ${auth.accessToken}"
        }
    }

    // Treated as expired once less than three minutes of validity remain.
    fun isExpired(): Boolean {
        if (auth.expireInTime == null) return false
        // Example: expires_in 600 with 500 s elapsed leaves 100,000 ms, under 180,000, so expired;
        // a null expires_in never expires.
        val diff = (auth.expireInTime * 1000) - (Calendar.getInstance().timeInMillis - refreshTime)
        return diff < (60 * 3 * 1000)
    }
}
