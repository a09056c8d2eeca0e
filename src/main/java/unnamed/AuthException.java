/*
 * Represents an authorization failure that carries an error code and a readable description, and
 * the description is also the exception message. The nested Factory, shared as Companion, builds
 * instances in three ways: from both values, from one message used for both fields, or by parsing
 * a JSON error body with Gson.
 */
package unnamed;

import com.ellevex.skyeye.model.AuthErrorResponse;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class AuthException extends Exception {

    public String error;
    public String errorDescription;

    public final String getError() {
        return error;
    }

    public final String getErrorDescription() {
        return errorDescription;
    }

    public AuthException(String error, String errorDescription) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public static final Factory Companion = new Factory();


    public static final class Factory {

        public Factory() {
        }

        public final AuthException ofMessage(String errorMessage) {
            return of(errorMessage, errorMessage);
        }

        public final AuthException of(final String error, final String errorDescription) {
            return new AuthException(error, errorDescription);
        }

        public final AuthException fromJson(String json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            AuthException authException;
            // An empty body returns a fixed deserialize error straight away, without calling Gson.
            if (json.length() == 0) {
                authException = of("json deserialize error", "authorization error json is null");
            } else {
                AuthErrorResponse response = (AuthErrorResponse) new Gson().fromJson(json, AuthErrorResponse.class);
                // Gson may return null instead of an object; that case falls back to the same
                // fixed error as an empty body.
                authException = response != null ? of(response.getError(), response.getErrorDescription()) : of("json deserialize error", "authorization error json is null");
            }

            return authException;
        }
    }

}
