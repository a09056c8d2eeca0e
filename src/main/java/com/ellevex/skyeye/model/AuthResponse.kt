/*
 * Parses a token reply into AuthResponse with Gson, mapping the snake_case JSON keys onto
 * properties; all five properties are nullable, so any key missing from the reply is left null.
 */
package com.ellevex.skyeye.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import unnamed.AuthException

data class AuthResponse(
        @field:SerializedName("access_token")
        val accessToken: String?,
        @field:SerializedName("token_type")
        val tokenType: String?,
        @field:SerializedName("expires_in")
        val expireInTime: Long?,
        @field:SerializedName("scope")
        val scope: String?,
        @field:SerializedName("jti")
        val jti: String?
) {
    companion object {
        @Throws(AuthException::class)
        fun fromJson(json: String): AuthResponse {
            // An empty string is rejected up front with the same AuthException used for a null
            // parse result.
            if (json.isEmpty()) {
                throw AuthException.Companion.of("json deserialize error", "auth response json is null")
            }
            val authResponse = Gson().fromJson(json, AuthResponse::class.java)
            // Gson returns null rather than throwing for a document with no content, such as only
            // whitespace, so that case is turned into AuthException here; malformed JSON still
            // raises Gson's own exception.
            if (authResponse != null) {
                return authResponse
            } else {
                throw AuthException.Companion.of("json deserialize error", "auth response json is null")
            }
        }
    }
}
