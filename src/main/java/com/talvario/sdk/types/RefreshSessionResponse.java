package com.talvario.sdk.types;

/** The new session id after a session refresh. */
public class RefreshSessionResponse extends AppServerResponse {
    public String sessionId;

    public RefreshSessionResponse() {
    }

    public RefreshSessionResponse(String sessionId) {
        this.sessionId = sessionId;
    }
}
