/*
 * Gson-mapped body of a failed auth reply: an error code and its description.
 */
package com.ellevex.skyeye.model

import com.google.gson.annotations.SerializedName

data class AuthErrorResponse(
        @field:SerializedName("error")
        var error: String?,
        @field:SerializedName("error_description")
        var errorDescription: String?
)
