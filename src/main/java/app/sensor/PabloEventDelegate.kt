/*
 * Implements PabloDelegate around a SendChannel of BaseData. It also holds crash detection, event
 * reporting, GPS, location, settings, battery, time and result callback dependencies.
 * eventDataBuilder is only a constructor parameter and is not stored as a property.
 */
package app.sensor

import com.dratetec.recording.pablo.PabloDelegate

import kotlinx.coroutines.channels.SendChannel

internal class PabloEventDelegate(
    private val outputStream: SendChannel<com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData>,
    private val crashDetectionEnabler: EnabledFlowSource,
    private val crashEventHandler: EventReporter,
    eventDataBuilder: GsonFactory,
    private val gpsStateProvider: ReadingsSource,
    private val timedRequests: LocationSource,
    private val sessionProvider: SensorSettings,
    private val batteryInfo: SensorStatus,
    private val timeProvider: TimeProvider,
    private val jalsaVioEventHandler: ResultCallback,
) : PabloDelegate
