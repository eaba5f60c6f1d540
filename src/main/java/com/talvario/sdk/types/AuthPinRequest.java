package com.talvario.sdk.types;

/**
 * Signs the user in with the PIN (auth code) the server sent; the user is named by one of the
 * other fields (email, account id, ZA id, mobile, short user id).
 */
public class AuthPinRequest {
    public final String authCode;
    public String email;
    public String accountId;
    public String zaId;
    public String mobile;
    public String shortUserId;

    public AuthPinRequest(String authCode) {
        this.authCode = authCode;
    }

    public AuthPinRequest withEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public String toString() {
        return "AuthPinRequest(email=" + (email != null) + ", accountId=" + accountId + ")";
    }
}
