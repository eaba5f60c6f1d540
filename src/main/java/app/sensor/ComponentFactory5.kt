/*
 * Builds one sensor component from three injected providers, with the branch fixed by the
 * providerId given at creation. Most branches pass the three provider values, in order, as
 * constructor arguments. Cases 2 to 5 instead read a mode from the first provider and return the
 * value of either the second or the third. Any providerId outside 0 to 9 falls through to
 * StateChangeHandler. Each get() asks the providers again, so whether the same instance comes back
 * depends on those providers.
 */
package app.sensor

import dagger.internal.Provider
import app.di2.ProvisionChecks
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import kotlinx.coroutines.CoroutineScope
import drareria.PlaybackController
import drareria.RoadsideService
import drareria.DrareRiaUriHandler

internal class ComponentFactory5(
    private val primaryProvider: Provider<*>,
    private val secondaryProvider: Provider<*>,
    private val tertiaryProvider: Provider<*>,
    private val providerId: Int,
) : dagger.internal.Provider<Any> {

    /**
     * Each cast throws ClassCastException if a provider yields a type other than the one its
     * branch expects. Negative or large ids reach the else branch.
     */
    override fun get(): Any = when (providerId) {
        0 -> ManualStateCollector(
            manualStateRequests = primaryProvider.get() as SensorEventStreamProvider,
            statefulStateChanger = secondaryProvider.get() as StateTransitionBus,
            manualStateProvider = tertiaryProvider.get() as ReaderProvider
        )

        1 -> SensorEventSource(
            timeProvider = primaryProvider.get() as TimeProvider,
            filterEngineTimeProvider = secondaryProvider.get() as TimestampedState,
            batteryInfo = tertiaryProvider.get() as SensorStatus
        )

        2 -> {
            // Enabled takes the second provider and Disabled the third; the cast to FileUploader3
            // applies to whichever value is chosen.
            val uploader = when (primaryProvider.get() as RoadsideService.DrareRiaMode) {
                is RoadsideService.Enabled -> secondaryProvider.get()
                is RoadsideService.Disabled -> tertiaryProvider.get()
            } as FileUploader3
            // The chosen value goes through ProvisionChecks.checkNotNullReturn before it is
            // returned, as in cases 3 and 4.
            ProvisionChecks.checkNotNullReturn(uploader)
            uploader
        }

        3 -> {
            // Only PLAYBACK selects the second provider; every other mode, RECORD included,
            // selects the third.
            val runner = when ((primaryProvider.get() as EngineConfiguration).playbackMode) {
                PlaybackMode.PLAYBACK -> secondaryProvider.get()
                else -> tertiaryProvider.get()
            } as Task
            ProvisionChecks.checkNotNullReturn(runner)
            runner
        }

        4 -> {
            // This mapping is the reverse of case 3. RECORD picks the third provider, and every
            // other mode picks the second.
            val recorder = when ((primaryProvider.get() as EngineConfiguration).playbackMode) {
                PlaybackMode.RECORD -> tertiaryProvider.get()
                else -> secondaryProvider.get()
            } as PlaybackController
            ProvisionChecks.checkNotNullReturn(recorder)
            recorder
        }

        // Disabled picks the second provider and any other mode the third. Unlike cases 2 to 4,
        // the result is returned without the null check.
        5 -> (if (primaryProvider.get() as RoadsideService.DrareRiaMode is RoadsideService.Disabled)
            secondaryProvider.get() else tertiaryProvider.get()) as PollingTask

        6 -> MetricsCollector(
            stableTicker = primaryProvider.get() as TimestampFlowProvider,
            metricsSink = secondaryProvider.get() as EventLogger,
            metricAggregator = tertiaryProvider.get() as AggregateConverter
        )

        7 -> SensorSourceSelector(
            drareRiaSensorRecorder = primaryProvider.get() as PlaybackController,
            drareRiaSensorPlayback = secondaryProvider.get() as DrareRiaUriHandler,
            configuration = tertiaryProvider.get() as EngineConfiguration
        )

        8 -> TickFilePurger(
            tickFileManager = primaryProvider.get() as FileProcessor,
            timeProvider = secondaryProvider.get() as TimeProvider,
            filterEngineTimeProvider = tertiaryProvider.get() as TimestampedState
        )

        9 -> AuxiliaryPhoneImpactEmitter(
            drivingState = primaryProvider.get() as StatefulSource,
            filterEngineTimeProvider = secondaryProvider.get() as TimestampedState,
            tupleSink = tertiaryProvider.get() as TupleSink2
        )

        else -> StateChangeHandler(
            coroutineScope = primaryProvider.get() as CoroutineScope,
            recordingManager = secondaryProvider.get() as DrareRiaStore,
            stateChanger = tertiaryProvider.get() as StateTransitionBus
        )
    }
}
