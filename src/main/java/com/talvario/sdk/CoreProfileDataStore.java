package com.talvario.sdk;

import com.talvario.sdk.types.CoreProfile;

/**
 * Where the SDK keeps what it needs of the user's profile: the account's expiry and the start of
 * recording (ms since the epoch), the user's e-mail, and whether each was logged once.
 */
public interface CoreProfileDataStore {
    long getExpirationTimeStamp();

    long getRecordingStartDate();

    String getUserEmail();

    boolean hasLoggedExpirationDate(boolean notLogged);

    boolean hasLoggedRecordingStartDate(boolean notLogged);

    boolean isExpirationTimeStampAvailable();

    boolean isRecordingStartDateAvailable();

    void set(CoreProfile profile);

    void setExpirationDateLogged(boolean set);

    void setRecordingStartLogged(boolean logged);

    void setUserEmail(String email);
}
