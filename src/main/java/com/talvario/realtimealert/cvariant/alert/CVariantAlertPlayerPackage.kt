package com.talvario.realtimealert.cvariant.alert

import android.content.Context
import android.media.AudioManager

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertPlayerPackage
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.util.DispatcherProvider
import com.talvario.realtimealert.core.util.standard
import com.talvario.realtimealert.cvariant.alert.impl.CVariantAnalyticsLoggerImpl
import com.talvario.realtimealert.cvariant.alert.util.toJalsaVioEventFlow
import com.talvario.sdk.AppAnalyticsManager
import com.talvario.sdk.jalsavio.JalsaVioDetector

/**
 * Entry point class for the C variant alert player package.
 *
 * This object provides a static method to initialize the [AlertPlayerPackage] with
 * configurations specific to the C SDK ([JalsaVioDetector] for detection).
 */
object CVariantAlertPlayerPackage {

    /**
     * Creates an instance of `AnalyticsLogger`.
     * 
     * @param context the application context.
     * @param dispatcherProvider A provider for coroutine dispatchers.
     * @return An instance of [CVariantAnalyticsLoggerImpl].
     */
    private fun createDefaultAnalyticsLogger(context: Context, dispatcherProvider: DispatcherProvider): AnalyticsLogger {
        // Built only when the caller passes no logger. Each call creates a new
        // AppAnalyticsManager, and the cast assumes the audio service lookup returns an
        // AudioManager.
        return CVariantAnalyticsLoggerImpl(
            AppAnalyticsManager(),
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
            dispatcherProvider,
        )
    }

    /**
     * Initializes the alert player package with a specific [JalsaVioDetector].
     *
     * @param context The application context.
     * @param alertConfiguration The immutable configuration for alerts.
     * @param analyticsLogger A custom analytics implementation. If `null`, a default one will be used.
     * @param jalsaVioDetector The C SDK's hard brake detection object.
     * @param dataStore An optional store for player-specific settings.
     * @param dispatcherProvider A provider for coroutine dispatchers.
     */
    fun initialize(
        context: Context,
        alertConfiguration: AlertConfiguration,
        analyticsLogger: AnalyticsLogger? = null,
        jalsaVioDetector: JalsaVioDetector,
        dataStore: DataStore<Preferences>? = null,
        dispatcherProvider: DispatcherProvider = DispatcherProvider.standard(),
    ) {
        // The same dispatcherProvider goes to the default logger and to the core package, so a
        // custom provider also decides where default analytics run. A caller-supplied
        // analyticsLogger replaces the default entirely. The detector is turned into a flow once,
        // here, and a null dataStore is passed through as is.
        AlertPlayerPackage.initialize(
            context = context,
            alertConfiguration = alertConfiguration,
            analyticsLogger = analyticsLogger ?: createDefaultAnalyticsLogger(context, dispatcherProvider),
            jalsaVioEventsFlow = jalsaVioDetector.toJalsaVioEventFlow(),
            preferencesStore = dataStore,
            dispatcherProvider = dispatcherProvider,
        )
    }
}
