/*
 * Decides whether the recording start date has passed by comparing the stored date with the
 * current time. It logs at info level when the data store's logged flag differs from the result,
 * then updates that flag.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date

class StartRecordingDatePassedCalculator(private val coreProfileDataStore: CoreProfileDataStore) {

    fun hasStartRecordingDatePassed(): Boolean {
        val recordingStartDate: Long = coreProfileDataStore.getRecordingStartDate()
        // A zero or negative date counts as passed; a date exactly equal to the current time
        // counts as not passed.
        val hasPassed = recordingStartDate <= 0 || recordingStartDate < System.currentTimeMillis()
        CLog.v(TAG, "isAfterStartRecordingDate $hasPassed")
        if (coreProfileDataStore.isRecordingStartDateAvailable
            && coreProfileDataStore.hasLoggedRecordingStartDate(!hasPassed) != hasPassed
        ) {
            CLog.i(
                TAG,
                "User start_recording_date has " + (if (hasPassed) "passed" else "not passed") + ". start_recording_date is set to "
                        + TimeZoneUtils.ISO_8610_DATEFORMAT.format(Date(recordingStartDate))
            )
            coreProfileDataStore.setRecordingStartLogged(hasPassed)
        }
        return hasPassed
    }

    companion object {
        private const val TAG = "UserManager"
    }
}
