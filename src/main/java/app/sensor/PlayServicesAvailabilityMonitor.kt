package app.sensor

import android.content.Context
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * A data source that keeps track of whether the Google Play Services are available on the device.
 *
 * It periodically checks the availability of Google Play Services and emits the result to the flow.
 */
class PlayServicesAvailabilityMonitor(
    private val googleApiAvailability: GoogleApiAvailability,
    private val context: Context,
) : DataSource<Boolean> {
    /**
     * A cold flow; each collector runs its own polling loop.
     */
    private val availabilityFlow = (
        flow {
            // Emits once at once, then once per minute, until the collector is cancelled.
            while (true) {
                emit(googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
                delay(CHECK_INTERVAL)
            }
        }
    ).distinctUntilChanged()

    override fun observeItems(): Flow<Boolean> = availabilityFlow

    companion object {
        val CHECK_INTERVAL = 1.minutes
    }
}
