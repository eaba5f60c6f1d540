/*
 * Works out how many whole days remain until the stored expiration time stamp. It also logs at
 * info level whether that date has passed, but only when the data store's logged flag differs from
 * the current state, and then stores the new state in that flag.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date
import kotlin.math.ceil

class DaysRemainingInTrialCalculator(private val coreProfileDataStore: CoreProfileDataStore) {
    fun calculate(): Int {
        // A zero time stamp skips the calculation, so the result stays Int.MAX_VALUE and the trial
        // never counts as over.
        var daysRemaining = Int.MAX_VALUE
        val expirationTimeStamp = coreProfileDataStore.expirationTimeStamp
        // ceil rounds part days up: 1.5 days left gives 2, and 0.5 days after expiry gives
        // ceil(-0.5), which is 0.
        if (expirationTimeStamp != 0L) {
            // 86400000 ms = one day
            daysRemaining = ceil((expirationTimeStamp - Date().time)
                .toDouble() / 86400000L).toInt()
            CLog.d(TAG, "daysRemaining=$daysRemaining")
        }
        // Only a negative result counts as passed, so during the first day after expiry hasPassed
        // is still false even though the result is 0.
        val hasPassed = daysRemaining < 0
        if (coreProfileDataStore.isExpirationTimeStampAvailable
            && coreProfileDataStore.hasLoggedExpirationDate(!hasPassed) != hasPassed)
        {
            CLog.i(
                TAG,
                "User expiration_date has " + (if (hasPassed) "passed" else "not passed") + ". expiration_date is set to " + TimeZoneUtils.ISO_8610_DATEFORMAT.format(
                    Date(expirationTimeStamp)
                )
            )
            coreProfileDataStore.setExpirationDateLogged(hasPassed)
        }
        return daysRemaining
    }

    companion object {
        private const val TAG = "UserManager"
    }
}
