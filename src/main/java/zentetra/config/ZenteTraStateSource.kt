/*
 * Exposes the current state as a StateFlow over a sealed hierarchy split into detection results
 * and detector states. Because the hierarchy is sealed, a when over ZenteTraState can be
 * exhaustive without an else branch. A StateFlow always holds a value, so each new collector
 * receives the latest state at once.
 */
package zentetra.config

import kotlinx.coroutines.flow.StateFlow

interface ZenteTraStateSource {

    sealed class ZenteTraState {
        sealed class DetectionResult: ZenteTraState() {
            data class Driving(val reason : String? = null) : DetectionResult()
            data class NotDriving(val reason : String? = null) : DetectionResult()
            data class Suspended(val reason : String? = null) : DetectionResult()
            data class Movement(val reason : String? = null) : DetectionResult()
            data class Impact(val reason : String? = null) : DetectionResult()
            data class CrashAssist(val reason : String? = null) : DetectionResult()
        }

        sealed class DetectorState: ZenteTraState() {
            data object InitWait : DetectorState()
            data object Disabled : DetectorState()
            data object LowBattery : DetectorState()

            /**
             * Only these two detector states carry a payload, the list of missing location
             * providers or permissions; the others are data objects with no fields.
             */
            data class MissingLocationProvider(val locationProviders : List<String>) : DetectorState()
            data class MissingPermission(val permissions: List<String>) : DetectorState()
        }
    }

    fun observeState() : StateFlow<ZenteTraState>
}
