/*
 * Device and client details attached to each Event; every property is mutable and defaults to
 * null, so it can be filled in field by field.
 */
package com.ellevex.skyeye.model

data class Terminal(
        var connectType: String? = null,
        var coordinate: String? = null,
        var env: String? = null,
        var ipAddr: String? = null,
        var mobileModel: String? = null,
        var osVersion: String? = null,
        var platform: String? = null,
        var resolution: String? = null,
        var version: String? = null
)
