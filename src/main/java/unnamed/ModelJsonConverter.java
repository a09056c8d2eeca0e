/*
 * Serializes and parses three model types with Gson, with one toJson and fromJson pair per type.
 * Each call builds its own Gson instance, so the methods share no state and can be called in any
 * order.
 */
package unnamed;

import com.ellevex.skyeye.model.AuthResponse;
import com.ellevex.skyeye.model.Terminal;
import com.ellevex.skyeye.model.UserProfile;
import com.google.gson.Gson;

/**
 * Converter from JSON to models, and vice versa.
 */
public final class ModelJsonConverter {

    public final String terminalToJson(Terminal terminal) {
        String data = new Gson().toJson(terminal);
        return data;
    }

    public final Terminal jsonToTerminal(String json) {
        // fromJson is given the class literal, so the cast below cannot fail; malformed JSON makes
        // Gson throw JsonSyntaxException instead.
        Object model = new Gson().fromJson(json, Terminal.class);
        return (Terminal) model;
    }

    public final String authResponseToJson(AuthResponse authResponse) {
        String data = new Gson().toJson(authResponse);
        return data;
    }

    public final AuthResponse jsonToAuthResponse(String json) {
        Object model = new Gson().fromJson(json, AuthResponse.class);
        return (AuthResponse) model;
    }

    public final String userProfileToJson(UserProfile userProfile) {
        String data = new Gson().toJson(userProfile);
        return data;
    }

    public final UserProfile jsonToUserProfile(String json) {
        Object model = new Gson().fromJson(json, UserProfile.class);
        return (UserProfile) model;
    }
}
