package drareria

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode as DrareRiaPlaybackMode

/**
 * Upload settings are an InitState, the same type that DrareRiaLifecycle.configure takes.
 */
data class DrareRiaConfiguration(
        val baseUrl: String,
        val drareRiaPlaybackMode: DrareRiaPlaybackMode,
        val drareRiaMode: RoadsideService.DrareRiaMode,
        val drareRiaUploadConfiguration: InitState
)
