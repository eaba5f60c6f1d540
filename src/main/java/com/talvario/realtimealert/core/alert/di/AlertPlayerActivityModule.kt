/*
 * Supplies the AnnouncementManager for the activity-level component. It wires an
 * AnnouncementManagerImpl from the parent's configuration, logger and preference store plus the
 * player, Context and registry bound when the component is created.
 */
package com.talvario.realtimealert.core.alert.di

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertPlayer
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.AnnouncementManager
import com.talvario.realtimealert.core.alert.impl.AnnouncementManagerImpl
import com.talvario.realtimealert.core.di.qualifiers.AlertDataStore
import dagger.Module
import dagger.Provides

@Module
object AlertPlayerActivityModule {

    /**
     * This provider has no scope annotation, so Dagger runs it on every request. Each read of the
     * announcementManager getter therefore returns a new AnnouncementManagerImpl.
     */
    @Provides
    fun provideAnnouncementManager(
        alertConfiguration: AlertConfiguration, alertPlayer: AlertPlayer,
        analyticsLogger: AnalyticsLogger,
        context: Context,
        @AlertDataStore preferences: DataStore<Preferences>,
        registry: ActivityResultRegistry,
    ): AnnouncementManager {
        return AnnouncementManagerImpl(
            alertConfiguration,
            alertPlayer,
            analyticsLogger,
            context,
            preferences,
            registry
        )
    }
}
