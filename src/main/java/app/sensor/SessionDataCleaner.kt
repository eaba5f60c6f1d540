/*
 * Watches the session flow, handing distinct values to a dispatcher bound to this cleaner;
 * clearSessionData destroys the lifecycle facade and resets the saved trip count to zero.
 */
package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import drareria.DrareRiaIdProvider

class SessionDataCleaner(
    private val idProvider: DrareRiaIdProvider,
    private val tickFileUploadFacade: LifecycleActions,
    private val sharedPreferences: SharedPreferences,
) : LogoutDataReset {

    // Clears all data whenever the session flow reports a logout.
    override suspend fun refresh() {
        // distinctUntilChanged drops consecutive repeats, and collect suspends refresh for as long
        // as the flow runs.
        @Suppress("UNCHECKED_CAST")
        (SwitchableFlow(idProvider.getSessionInfoFlow(), 7).distinctUntilChanged() as Flow<Boolean>)
            .collect(BooleanFilterCollector(SessionEventDispatcher(0, this)))
    }

    internal suspend fun clearSessionData() {
        tickFileUploadFacade.onDestroy()
        DrareRiaHelpers.saveSessionTripCount(sharedPreferences, 0)
    }
}
