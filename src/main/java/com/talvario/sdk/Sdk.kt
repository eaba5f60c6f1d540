package com.talvario.sdk

import android.content.Context
import app.jalsavio.Bootstrapper
import com.talvario.sdk.jalsavio.JalsaVioDetector
import com.talvario.sdk.util.SdkPreferences

/**
 * The SDK's start: stores the app's service configuration, builds the SDK's object graph through
 * the app's [Bootstrapper] and starts the device log (CLog) and the graph (SdkComponentImpl.initialize), then schedules its background
 * jobs (config fetch, sync, charging) and checks for a trip the last process left open. Runs once per process.
 */
object Sdk {
    private const val TAG = "Sdk"

    @Volatile
    private var initialized = false

    @JvmStatic
    @Synchronized
    fun init(context: Context, bootstrapper: Bootstrapper) {
        if (initialized) {
            throw IllegalStateException("Sdk is already initialized")
        }
        val appContext = context.applicationContext ?: context
        SdkPreferences.init(appContext)
        val serviceConfiguration = bootstrapper.serviceConfiguration
        (AppConfiguration.getConfiguration(appContext) as AppConfiguration).setService(serviceConfiguration)
        val component = bootstrapper.createComponent()
        JalsaVioDetector.source = { SdkComponentImpl.instance.jalsaVioDetector }
        initialized = true
        CLog.startDeviceLog(appContext, component.internalConfiguration.getRequestedDeviceLogFormat())
        CLog.i(TAG, "init endpoint=${serviceConfiguration.endpoint}")
        SdkComponentImpl.initialize(component)
        ServiceUtils.scheduleBackgroundJobs(TAG, appContext)
        InterruptedTripManager.get(appContext).checkInterruptedTrip()
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun throwIfNotInitialized() {
        if (!initialized) {
            throw IllegalStateException("Sdk was not initialized")
        }
    }
}
