package com.talvario.sdk.types;

/**
 * A successful sign-in: the user id, the session id and the user's profile.
 */
public class AuthPinResponse<T extends CoreProfile> extends AppServerResponse {
    public String userID;
    public String sessionId;
    public boolean isNewUser;
    public T profile;

    public AuthPinResponse() {
    }

    public AuthPinResponse(String userID, String sessionId, boolean isNewUser, T profile) {
        this.userID = userID;
        this.sessionId = sessionId;
        this.isNewUser = isNewUser;
        this.profile = profile;
    }
}
