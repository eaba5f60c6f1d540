/*
 * Sets up the app process and supplies WorkManager's configuration. After super.onCreate has
 * injected the lateinit fields, onCreate configures the telematics SDK from string and boolean
 * resources, then starts the integrations and background registrations in a fixed order. The
 * worker factory comes from the component through the WorkerFactoryProvider entry point.
 */
package com.talvario.dwdemo.core.sdk

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.api.appsflyer.AppsFlyerIntegration
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.dwdemo.R
import com.talvario.dwdemo.analytics.AnalyticsProfileIdentifier
import com.talvario.dwdemo.hardBrakes.FirstJalsaVioEventRegistrar
import com.talvario.dwdemo.prelabel.PreLabelCallback
import com.talvario.dwdemo.prelabel.PreLabelScheduler
import com.talvario.dwdemo.prelabel.PreLabelStateSource
import recording.notification.RecordingNotificationContent
import telematics.TelematicsSdk

/**
 * The application: the singleton component injects it (DwApplicationBase.onCreate), then it
 * starts the SDK and the integrations, and registers the app's background jobs.
 */
class DWApplication : DwApplicationBase(), Configuration.Provider {
    /**
     * Set by injection in super.onCreate(); reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdkManager: TelematicsSdk
    lateinit var segmentAnalyticsProvider: SegmentAnalyticsProvider
    lateinit var appsFlyerIntegration: AppsFlyerIntegration
    lateinit var apptimizeIntegration: ApptimizeIntegration
    lateinit var dispatchers: DispatcherProvider2
    lateinit var firstJalsaVioEventNotification: FirstJalsaVioEventRegistrar
    lateinit var analyticsProfileIdentifier: AnalyticsProfileIdentifier
    lateinit var zendeskIntegration: ZendeskIntegration
    lateinit var preLabelScheduler: PreLabelScheduler
    lateinit var preLabelNotifier: PreLabelCallback
    lateinit var activityZenteTra: PreLabelStateSource

    /** On the singleton component: the factory that builds the app's injected workers. */
    interface WorkerFactoryProvider {
        fun workerFactory(): HiltWorkerFactory
    }

    /**
     * Built anew on each read; getComponent() must already return a component implementing
     * WorkerFactoryProvider, or the cast throws ClassCastException.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory((getComponent() as WorkerFactoryProvider).workerFactory())
            .build()

    override fun onCreate() {
        // Must run first: every field used below is injected here.
        super.onCreate()
        // The server and the keys come from the app's settings (res/values/settings.xml).
        sdkManager.initialize(
            this,
            TelematicsSdk.SDKConfiguration(
                endPoint = getString(R.string.sdk_endpoint),
                cmtApiKey = getString(R.string.sdk_api_key),
                debug = resources.getBoolean(R.bool.sdk_debug),
                recordingServiceNotificationContent = RecordingNotificationContent(
                    appName = getString(R.string.app_name),
                    appIcon = R.drawable.ic_notification_small,
                    defaultMessage = getString(R.string.recording_notification_text),
                    activeRecording = getString(R.string.recording_notification_title)
                )
            )
        )
        segmentAnalyticsProvider.initialize(getString(R.string.segment_write_key), true)
        // Uses the same boolean resource that sets the SDK's debug flag.
        appsFlyerIntegration.initialize(resources.getBoolean(R.bool.sdk_debug))
        apptimizeIntegration.initializeApptimize(getString(R.string.apptimize_key))
        zendeskIntegration.initialize(getString(R.string.app_name))
        firstJalsaVioEventNotification.register()
        analyticsProfileIdentifier.run()
        preLabelScheduler.schedule()
        preLabelNotifier.onResult()
    }
}
