/*
 * Connects JalsaVioAlertController to the alert player, which does the work: the enabled flag is
 * read from and written to the player's HardBraking state entry, and sample playback goes straight
 * to the player's Sample alert.
 */
package com.talvario.cmtfoundation.internal.jalsaVioAlert

import com.talvario.realtimealert.core.alert.AlertPlayer
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType.HardBraking
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType.Sample
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import jalsavio.JalsaVioAlertController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class JalsaVioAlertManagerImpl(
    private val dispatchers: DispatcherProvider,
    private val alertPlayer: AlertPlayer,
) : JalsaVioAlertController {

    /**
     * A state map with no HardBraking key counts as disabled, and the upstream mapping runs on the
     * default dispatcher.
     */
    private val jalsaVioAlertEnabled = alertPlayer.state.map { it[HardBraking] ?: false }
        .flowOn(dispatchers.defaultDispatcher)

    override suspend fun enableJalsaVioAlert(enabled: Boolean) {
        withContext(dispatchers.defaultDispatcher) {
            alertPlayer.changeAlertState(HardBraking, enabled)
        }
    }

    override fun isJalsaVioAlertEnabled(): Flow<Boolean> {
        return jalsaVioAlertEnabled
    }

    override suspend fun playSample() {
        // Runs in the caller's context, unlike enableJalsaVioAlert, which switches to the default
        // dispatcher.
        alertPlayer.playAlert(Sample)
    }
}
