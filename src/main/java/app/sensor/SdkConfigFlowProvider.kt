/*
 * Holds the latest SDK configuration event as a state flow, collected eagerly in GlobalScope from
 * construction and starting from an empty map.
 */
package app.sensor

import drareria.DrareRiaEventSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class SdkConfigFlowProvider(
    sdkConfiguration: DrareRiaEventSource
) : SdkConfiguration2 {
    private val scope = GlobalScope
    override val snapshotFlow = sdkConfiguration.events.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = emptyMap()
    )
}
