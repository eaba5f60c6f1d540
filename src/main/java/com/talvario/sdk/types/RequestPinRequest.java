package com.talvario.sdk.types;

/**
 * Asks the server to send a sign-in PIN to the user named by one of its fields (the first set of
 * email, account id, ZA id, mobile).
 */
public class RequestPinRequest {
    public String email;
    public String accountId;
    public String zaId;
    public String mobile;

    public static RequestPinRequest withEmail(String email) {
        RequestPinRequest request = new RequestPinRequest();
        request.email = email;
        return request;
    }

    @Override
    public String toString() {
        return "RequestPinRequest(email=" + (email != null) + ", accountId=" + accountId + ")";
    }
}
