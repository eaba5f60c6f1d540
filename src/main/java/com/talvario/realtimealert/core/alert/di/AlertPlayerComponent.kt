/*
 * Declares the alert graph that is built from values passed in from outside: a Context, logger,
 * configuration, event flow, preference store and dispatcher provider. AlertPlayerModule derives
 * the audio setup, AlertManager, coroutine scope and JalsaVioAlertDriver from them. Its getters
 * are all that a dependent component such as AlertPlayerActivityComponent can reach, which is why
 * the logger, configuration and preference store are exposed again here.
 */
package com.talvario.realtimealert.core.alert.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertManager
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.JalsaVioAlertDriver
import com.talvario.realtimealert.core.alert.JalsaVioEvent
import com.talvario.realtimealert.core.di.qualifiers.AlertDataStore
import com.talvario.realtimealert.core.di.qualifiers.AlertScope
import com.talvario.realtimealert.core.util.DispatcherProvider
import dagger.BindsInstance
import dagger.Component
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

@Component(
    modules = [AlertPlayerModule::class]
)
interface AlertPlayerComponent {

    val jalsaVioAlertDriver : JalsaVioAlertDriver

    val alertManager: AlertManager

    @AlertScope
    val alertScope: CoroutineScope

    val analyticsLogger: AnalyticsLogger

    val alertConfiguration: AlertConfiguration

    @AlertDataStore
    val preferences: DataStore<Preferences>

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance analyticsLogger: AnalyticsLogger,
            @BindsInstance alertConfiguration: AlertConfiguration,
            @BindsInstance jalsaVioEventFlow: Flow<JalsaVioEvent?>,
            @AlertDataStore @BindsInstance preferences: DataStore<Preferences>,
            @BindsInstance dispatcherProvider: DispatcherProvider
        ): AlertPlayerComponent
    }
}
