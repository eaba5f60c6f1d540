package com.talvario.sdk.types;

/**
 * The profile the server keeps for a user who preregistered.
 */
public class PreregisterResponse<T extends CoreProfile> extends AppServerResponse {
    public T profile;
}
