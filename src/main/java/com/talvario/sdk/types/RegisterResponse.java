package com.talvario.sdk.types;

/**
 * A successful registration: the new user's id, session id and profile.
 */
public class RegisterResponse<T extends CoreProfile> extends AppServerResponse {
    public String userID;
    public String sessionId;
    public T profile;
}
