/*
 * Shows the announcement screen once, waits for the user's opt-in answer, records in DataStore
 * that it was shown, then applies that answer to the hard-braking alert and logs it. A
 * callbackFlow registers an activity-result launcher, starts the screen and emits the answer.
 * first() takes that single value, which ends the flow and unregisters the launcher. The stored
 * flag backs isJalsaVioAlertAnnounced.
 */
package com.talvario.realtimealert.core.alert.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertPlayer
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.AnnouncementManager
import com.talvario.realtimealert.core.alert.ui.JalsaVioAnnouncementActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AnnouncementManagerImpl(
    private val alertConfiguration: AlertConfiguration,
    private val alertPlayer: AlertPlayer,
    private val analyticsLogger: AnalyticsLogger,
    private val context: Context,
    private val preferences: DataStore<Preferences>,
    private val registry: ActivityResultRegistry,
) : AnnouncementManager {

    /**
     * Reads false until markAsAnnounced writes the flag, and emits again whenever the preferences
     * change.
     */
    override val isJalsaVioAlertAnnounced: Flow<Boolean> =
        preferences.data.map { prefs -> prefs[preferenceKey] ?: false }

    private fun jalsaVioAlertOptInFlow(): Flow<Boolean> {
        return callbackFlow {
            val activityLauncher = registry.register(
                ALERT_ANNOUNCEMENT,
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                // Result code 1234 from the announcement screen means the user did not opt in
                val isOptedIn = result?.resultCode != 1234
                trySendBlocking(isOptedIn)
            }

            val intent = Intent(context, JalsaVioAnnouncementActivity::class.java).apply {
                putExtra("announcement_theme", alertConfiguration.announcementTheme)
            }
            activityLauncher.launch(intent)

            // Keeps the flow open until the collector cancels it, which first() does after one
            // value; unregistering then releases the registry key.
            awaitClose {
                activityLauncher.unregister()
            }
        }
    }

    private suspend fun markAsAnnounced() {
        preferences.edit { settings -> settings[preferenceKey] = true }
    }

    override suspend fun showJalsaVioAlertAnnouncement() {
        // Suspends until the announcement screen returns a result.
        val optIn = jalsaVioAlertOptInFlow().first()
        // Runs only after an answer arrives, so cancelling the caller earlier leaves the
        // announcement unmarked and it can be shown again.
        markAsAnnounced()

        alertPlayer.changeAlertState(AlertPlayer.AlertType.HardBraking, optIn)
        analyticsLogger.logAnnouncementCallback(AlertPlayer.AlertType.HardBraking, optIn)
    }

    companion object {
        private const val ALERT_ANNOUNCEMENT = "alert_announcement"
        private val preferenceKey = booleanPreferencesKey("is_hba_announced")
    }
}
