/*
 * Declares a source of LocationAuthorization values delivered as a coroutine Flow.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization
import kotlinx.coroutines.flow.Flow

interface LocationAuthorizationFlowProvider {
    fun getLocationAuthorizationFlow(): Flow<LocationAuthorization>
}
