/*
 * Starts the telematics SDK once and then serves its settings and lifecycle calls. Initialize
 * starts the underlying SDK, builds the app model, registers a warning notification channel, sets
 * up the alert player and marks the shared store as initialized. The configuration and the app
 * model sit in nullable fields whose getters throw until initialize has run, so every settings and
 * lifecycle method depends on that call order. Activity callbacks are passed on to the app model,
 * and a replaying flow reports readiness.
 */
package app.jalsavio

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle
import android.app.Activity
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.cvariant.alert.CVariantAlertPlayerPackage
import com.talvario.sdk.AppModel
import com.talvario.sdk.Sdk
import com.talvario.sdk.UserManager
import com.talvario.sdk.jalsavio.JalsaVioDetector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Provider
import telematics.SdkAndPermissionsStore
import telematics.TelematicsSdk
import telematics.TelematicsSdkInitState
import telematics.TelematicsSdk.SDKConfiguration

class AlertSdkImpl(
    private val context: DwApplicationBase,
    private val jalsaVioDetector: dagger.Lazy<JalsaVioDetector>,
    private val hardBrakesEventsLogger: AnalyticsLogger,
    private val notificationManager: NotificationManager
) : TelematicsSdk {

    /**
     * replay = 1 keeps the last status, so a collector that subscribes after initialize or a
     * resume still gets true at once.
     */
    private val statusFlow = MutableSharedFlow<Boolean>(replay = 1)
    private var appModel: AppModel? = null
    private var configuration: SDKConfiguration? = null
    override val sdkAndPermissionsStore = SdkAndPermissionsStore()

    override fun initialize(application: Application, configuration: SDKConfiguration) {
        // getAndSet flips the process-wide flag atomically, so a second call from any instance or
        // thread throws rather than starting the SDK twice.
        if (InitGuard.initialized.getAndSet(true)) {
            throw IllegalStateException("SDK is already initialized.")
        }
        // Assigned before the SDK starts: Sdk.init launches the FGS assembly, whose recording
        // notification listener reads it through getConfiguration.
        this.configuration = configuration
        Sdk.init(
            context,
            Bootstrapper(context, configuration)
        )
        // Created after Sdk.init; getAppModel throws until this assignment runs.
        appModel = AppModel(context)

        UserManager.get(appModel!!.context)

        val notificationChannelName = context.getString(R.string.notification_channel_name)
        val notificationChannelDescription =
            context.getString(R.string.notification_channel_name)

        // IMPORTANCE_HIGH lets notifications on this channel appear as heads-up alerts.
        val notificationChannel = NotificationChannel(
            "CMT_WARNING_CHANNEL",
            notificationChannelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = notificationChannelDescription
        }

        notificationManager.createNotificationChannel(notificationChannel)
        // Both alert types map to the same raw sound, and the detector is first resolved from the
        // lazy here.
        CVariantAlertPlayerPackage.initialize(
            context,
            AlertConfiguration(
                mapOf(
                    AlertType.Sample to R.raw.alert,
                    AlertType.HardBraking to R.raw.alert
                )
            ),
            hardBrakesEventsLogger,
            jalsaVioDetector.get()
        )

        // Emitted only after all the setup above, so true means initialization has finished.
        statusFlow.tryEmit(true)
        sdkAndPermissionsStore.initState.value = TelematicsSdkInitState.INITIALIZED
    }

    override suspend fun startSdk() {
        // Initializes only while the store still reports NONE, and then needs a configuration
        // stored earlier or getConfiguration throws.
        if (sdkAndPermissionsStore.initState.value == TelematicsSdkInitState.NONE) {
            initialize(context, getConfiguration())
        }
    }

    override fun getConfiguration(): SDKConfiguration {
        return configuration ?: throw IllegalStateException("SDK was not initialized")
    }

    override fun getStatusFlow(): Flow<Boolean> {
        return statusFlow.asSharedFlow()
    }

    override fun disableTripResultNotification(disable: Boolean) {
        // The stored flag is the inverse, so disable = true sets notifyOnNewResults to false.
        getAppModel().deviceSettingsManager.notifyOnNewResults = !disable
    }

    override fun updateFCMTokenToSdk(fcmToken: String) {
        getAppModel().deviceSettingsManager.firebaseId = fcmToken
    }

    override fun getAppModel(): AppModel {
        return appModel ?: throw IllegalStateException("Sdk was not initialized")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // savedInstanceState is not passed on: the app model always gets onCreate(null) and then
        // onStart.
        getAppModel().onCreate(null)
        getAppModel().onStart()
    }


    override fun onActivityDestroyed() {
        getAppModel().onDestroy()
    }

    override fun onActivityPaused() {
        getAppModel().onPause()
    }

    override fun onActivityResumed() {
        getAppModel().onResume()
        statusFlow.tryEmit(true)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        getAppModel().onSaveInstanceState(outState)
    }

    override fun onActivityStarted() {
        getAppModel().onStart()
    }


    override fun onActivityStopped() {
        getAppModel().onStop()
    }
}
