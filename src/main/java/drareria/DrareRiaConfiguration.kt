package drareria

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode

/**
 * Upload settings are an InitState, the same type that DrareRiaLifecycle.configure takes.
 */
data class DrareRiaConfiguration(
        val baseUrl: String,
        val drareRiaPlaybackMode: PlaybackMode,
        val drareRiaMode: RoadsideService.DrareRiaMode,
        val drareRiaUploadConfiguration: InitState
)
