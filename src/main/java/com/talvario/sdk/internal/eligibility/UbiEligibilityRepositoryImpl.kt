/*
 * Keeps one boolean eligibility flag in the injected SharedPreferences and offers it as a direct
 * read or as a hot flow. The flow registers a preference-change listener, re-reads the flag when
 * its key changes or the preferences are cleared, and is shared eagerly in the given scope,
 * starting from the current value. Writes from setEligible reach collectors through that listener.
 */
package com.talvario.sdk.internal.eligibility

import android.content.SharedPreferences
import androidx.core.content.edit
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.SpSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

internal class UbiEligibilityRepositoryImpl(
    @SpSharedPreferences private val sharedPreferences: SharedPreferences,
    scope: CoroutineScope,
) : UbiEligibilityRepository {

    companion object {
        /**
         * A missing key reads as true, so a fresh install counts as eligible until false is
         * written.
         */
        private fun readEligible(preferences: SharedPreferences): Boolean =
            preferences.getBoolean("com.talvario.drivewell.UBI_ELIGIBLE", true)
    }

    override fun isEligible() = readEligible(sharedPreferences)

    /**
     * Because of lazy, the listener is registered only on the first isUserEligible call. After
     * that, Eagerly keeps it collecting until the scope is cancelled.
     */
    private val userEligibleFlow: Flow<Boolean> by lazy {
        callbackFlow<Boolean> {
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                    // a null key means the preferences were cleared
                    if (key == null || key == "com.talvario.drivewell.UBI_ELIGIBLE") {
                        val eligible = readEligible(preferences)
                        // trySend does not suspend, which suits the listener callback; a failed
                        // send is only logged.
                        val trySend = trySend(eligible)
                        if (trySend.isFailure) CLog.w(
                            "EligibilityRepository",
                            "Failed to send recording eligibility update: $eligible"
                        )
                    }
                }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            // Suspends until the producer is cancelled with the scope, then unregisters the
            // listener.
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.stateIn(scope, SharingStarted.Eagerly, readEligible(sharedPreferences))
    }

    override fun isUserEligible(): Flow<Boolean> = userEligibleFlow

    override fun setEligible(eligible: Boolean) {
        // androidx edit applies asynchronously by default; the listener fires once the value is
        // updated.
        sharedPreferences.edit {
            putBoolean("com.talvario.drivewell.UBI_ELIGIBLE", eligible)
        }
    }

}
