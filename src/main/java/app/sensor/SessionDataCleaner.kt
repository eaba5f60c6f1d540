package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.flow.f_2
import drareria.DrareRiaIdProvider

class SessionDataCleaner(
    private val idProvider: DrareRiaIdProvider,
    private val tickFileUploadFacade: LifecycleActions,
    private val sharedPreferences: SharedPreferences,
) : Refreshable2 {

    // Clears all data whenever the session flow reports a logout.
    override suspend fun refresh() {
        // Case 0 of EventDispatcher handles each emitted value by logging a warning and calling
        // clearSessionData.
        f_2.p(WrappedFlow(idProvider.getSessionInfoFlow(), 7))
            .collect(WrappedCollector(EventDispatcher(0, this)))
    }

    /**
     * Stops the upload facade before resetting the saved trip count to 0.
     */
    internal suspend fun clearSessionData() {
        tickFileUploadFacade.onDestroy()
        DrareRiaHelpers.saveSessionTripCount(sharedPreferences, 0)
    }
}
