/*
 * Provides one of three engine objects by id from four injected providers. For the sensor facade,
 * it reads the engine configuration first and uses that to pick which of the remaining providers
 * to call.
 */
package app.sensor

import dagger.internal.Provider
import app.di2.ProvisionChecks
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import drareria.ErrorMapper

/**
 * id 0 builds UploadCoordinator and id 1 the sensor facade (ComponentProvider). Any other id builds HeartbeatUploader2.
 */
class EngineFactory constructor(val firstProvider: Provider<*>, val secondProvider: Provider<*>, val thirdProvider: Provider<*>, val fourthProvider: Provider<*>, val id: Int): dagger.internal.Provider<Any?> {

    override fun get(): Any? {
        return when(id){

            // The providers map by position to the constructor arguments, so their order at
            // construction must match.
            0 -> UploadCoordinator(firstProvider.get() as Flushable4, secondProvider.get() as SuspendTask, thirdProvider.get() as PendingActionHandler, fourthProvider.get() as LifecycleActions)

            1 -> {

                val curr = (firstProvider.get() as EngineConfiguration)
                // NONE uses secondProvider, RECORD uses fourthProvider and PLAYBACK uses
                // thirdProvider. Only the chosen provider is asked for an instance, so the facades
                // for the other modes are not built.
                val sensorFacade = when(curr.playbackMode) {
                    PlaybackMode.NONE -> {
                        secondProvider
                    }
                    PlaybackMode.RECORD -> {
                        fourthProvider
                    }
                    PlaybackMode.PLAYBACK -> {
                        thirdProvider
                    }
                }.get() as ComponentProvider
                ProvisionChecks.requireProvided(sensorFacade)
                sensorFacade
            }

            else -> {
                HeartbeatUploader2(firstProvider.get() as DispatcherProvider, secondProvider.get() as HeartbeatRepository, thirdProvider.get() as HeartbeatSender, fourthProvider.get() as ErrorMapper)
            }
        }
    }

}
