/*
 * User identity attached to each Event; both mutable fields default to null.
 */
package com.ellevex.skyeye.model

data class UserProfile(
        var authToken: String? = null,
        var uuid: String? = null
)
