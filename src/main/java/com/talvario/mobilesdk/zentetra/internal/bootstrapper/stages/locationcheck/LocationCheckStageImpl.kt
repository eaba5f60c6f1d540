/*
 * Turns the location provider status stream into a stream of names of required but unavailable
 * providers. Each status list is first reported as a diagnostic that splits all provider names
 * into available and missing. The list is then reduced to the required, unavailable names, and
 * consecutive equal results are dropped.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck

import com.talvario.mobilesdk.zentetra.internal.locationprovider.LocationProviderObserver
import com.talvario.mobilesdk.zentetra.internal.locationprovider.LocationProviderStatus
import diagnostics.events.LocationProviderDiagnosticEvent
import diagnostics.DiagnosticEventSink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import time.TimeProvider

internal class LocationCheckStageImpl(
    val locationProviderManager: LocationProviderObserver,
    val diagnosticEventSink: DiagnosticEventSink,
    val timeProvider: TimeProvider,
) : MissingProvidersSource {

    /**
     * This is a getter, so each read builds a new cold flow, and every collector runs its own
     * observeProviderStatus and diagnostics.
     */
    override val missingProviders: Flow<List<String>>
        get() = locationProviderManager.observeProviderStatus()
            .onEach { providers ->
                val unixTimestampInMillis = timeProvider.now()
                val available = providers.filter { it.available }.map { it.name }
                // This missing list ignores the required flag. Example: with gps required and
                // unavailable and network unavailable but not required, the diagnostic reports
                // [gps, network] while the flow emits [gps].
                val notAvailable = providers.filterNot { it.available }.map { it.name }

                // Emitted for every status list, even when distinctUntilChanged later drops the
                // mapped result.
                diagnosticEventSink.emit(
                    LocationProviderDiagnosticEvent(
                        eventMillis = unixTimestampInMillis,
                        available = available,
                        missing = notAvailable,
                    )
                )
            }
            .map { providers ->
                providers
                    .filter { providerStatus -> providerStatus.required && providerStatus.available.not() }
                    .map(LocationProviderStatus::name)
            }
            .distinctUntilChanged()
}
