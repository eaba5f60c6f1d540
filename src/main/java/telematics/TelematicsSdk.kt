package telematics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talvario.sdk.AppModel
import kotlinx.coroutines.flow.Flow
import recording.notification.RecordingNotificationContent

interface TelematicsSdk {
    /**
     * This holds the API key. A data class toString prints every property, so avoid logging
     * instances.
     */
    data class SDKConfiguration(
        val endPoint: String,
        val cmtApiKey: String,
        val debug: Boolean,
        val recordingServiceNotificationContent: RecordingNotificationContent
    )

    fun initialize(
        application: Application,
        configuration: SDKConfiguration
    )

    fun getConfiguration(): SDKConfiguration
    fun getStatusFlow(): Flow<Boolean>
    fun getAppModel(): AppModel

    /** The SDK's start state; NONE until initialize has run. */
    val sdkAndPermissionsStore: SdkAndPermissionsStore

    /** Starts the SDK with the configuration the app gave; throws if it gave none. */
    suspend fun startSdk()

    /**
     * With no argument this passes false, so notifications stay enabled.
     */
    fun disableTripResultNotification(disabled: Boolean = false)

    fun updateFCMTokenToSdk(token: String)

    // ==================== Activity Lifecycle Callbacks ====================

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    /**
     * Unlike onActivityCreated, this receives no Activity.
     */
    fun onActivityResumed()

    fun onActivityPaused()

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)

    fun onActivityStarted()

    fun onActivityStopped()

    fun onActivityDestroyed()
}
