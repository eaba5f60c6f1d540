package com.talvario.sdk.types;

import java.util.Date;

/**
 * The user's profile as the app server keeps it (fields in snake_case on the wire): identity,
 * the start of recording and the account's expiry, which the SDK's eligibility checks read.
 */
public class CoreProfile extends AppServerResponse {
    public String accountId;
    public String email;
    public String firstName;
    public String lastName;
    public String mobile;
    public Date registrationDate;
    public long shortUserId;
    public Boolean tagUser;
    public Boolean ubiEligibility;
    public Date startRecordingDate;
    public Date expirationDate;
    public Boolean getDriveRecordingSchedule;

    @Override
    public String toString() {
        return "CoreProfile(shortUserId=" + shortUserId + ", startRecordingDate=" + startRecordingDate
                + ", expirationDate=" + expirationDate + ", httpCode=" + getHttpCode() + ")";
    }
}
