/*
 * Provides the audio and alert objects for AlertPlayerComponent. Speech audio attributes and the
 * system AudioManager feed an Android8OrAboveAlertManagerImpl, which in turn feeds
 * JalsaVioAlertDriverImpl together with the event flow, while a separate coroutine scope runs on
 * the default dispatcher.
 */
package com.talvario.realtimealert.core.alert.di

import android.content.Context
import android.media.AudioManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertManager
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.JalsaVioAlertDriver
import com.talvario.realtimealert.core.alert.JalsaVioEvent
import com.talvario.realtimealert.core.alert.impl.Android8OrAboveAlertManagerImpl
import com.talvario.realtimealert.core.alert.impl.JalsaVioAlertDriverImpl
import com.talvario.realtimealert.core.di.qualifiers.AlertDataStore
import com.talvario.realtimealert.core.di.qualifiers.AlertScope
import com.talvario.realtimealert.core.util.DispatcherProvider
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

@Module
internal object AlertPlayerModule {
    /**
     * These attributes govern how the platform treats the alert. Through the Android 8 manager,
     * they also decide which volume stream is reported and which attributes the focus request
     * carries.
     */
    @Provides
    fun provideAudioAttributes(): AudioAttributes {
        /** content type of the alert: speech  */
        val audioAttributes: Int = C.AUDIO_CONTENT_TYPE_SPEECH

        /** no special audio flags  */
        val audioFlags = 0

        /** usage of the alert: navigation guidance  */
        val volumeControlStream = C.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE
        return AudioAttributes.Builder()
            .setContentType(audioAttributes)
            .setFlags(audioFlags)
            .setUsage(volumeControlStream)
            .build()
    }

    @Provides
    fun provideAudioManager(context: Context): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    @Provides
    fun provideAlertManager(
        alertConfiguration: AlertConfiguration,
        audioManager: AudioManager,
        analyticsLogger: AnalyticsLogger,
        audioAttributes: AudioAttributes,
        context: Context,
        @AlertDataStore preferences: DataStore<Preferences>
    ): AlertManager {
        return Android8OrAboveAlertManagerImpl(
            alertConfiguration, audioManager, analyticsLogger, audioAttributes, context, preferences
        )
    }

    @Provides
    @AlertScope
    fun provideAlertScope(dispatcherProvider: DispatcherProvider): CoroutineScope {
        return CoroutineScope(dispatcherProvider.default)
    }

    @Provides
    fun provideJalsaVioAlertDriver(
        alertConfiguration: AlertConfiguration,
        alertManager: AlertManager,
        analyticsLogger: AnalyticsLogger,
        jalsaVioEventFlow: Flow<JalsaVioEvent>
    ): JalsaVioAlertDriver {
        return JalsaVioAlertDriverImpl(
            alertConfiguration,
            alertManager,
            analyticsLogger,
            jalsaVioEventFlow
        )
    }
}
