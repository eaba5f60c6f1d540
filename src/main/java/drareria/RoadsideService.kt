package drareria

/**
 * The engine's recording mode as the host configures it: off, or on with its enabled flag.
 */
object RoadsideService {
    sealed interface DrareRiaMode

    data object Disabled : DrareRiaMode

    data class Enabled(val enabled: Boolean) : DrareRiaMode
}

typealias RecordingMode = RoadsideService.DrareRiaMode
