/*
 * Holds one shared set of alert-player objects for the process and hands objects out from it.
 * initialize() must run first. It builds that set from the caller's context, configuration,
 * logger, event flow, preferences store and dispatchers. It then starts the alert driver in the
 * set's alertScope. getAlertPlayer() and getAnnouncementManager() read the stored component and
 * throw while it is still null. Each announcement manager comes from a fresh activity-level
 * component built on top of the shared one.
 */
package com.talvario.realtimealert.core.alert

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.talvario.realtimealert.core.alert.di.AlertPlayerComponent
import com.talvario.realtimealert.core.alert.di.DaggerAlertPlayerActivityComponent
import com.talvario.realtimealert.core.alert.di.DaggerAlertPlayerComponent
import com.talvario.realtimealert.core.util.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Providing proper alert player.
 */
object AlertPlayerPackage {

    /**
     * Null until initialize() runs; each later initialize() call replaces it with a newly built
     * component.
     */
    private var component: AlertPlayerComponent? = null

    /**
     * Kept so that a repeated initialize() can cancel the driver started by the previous call.
     */
    private var driverJob: Job? = null

    /**
     * Used only when the caller passes a null store; the file name is fixed, so every such call
     * opens the same preferences file.
     */
    private fun createDefaultPreferences(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            produceFile = {
                context.preferencesDataStoreFile("real_time_alert_preferences")
            }
        )

    /**
     * error() throws IllegalStateException, so every getter here fails straight away if
     * initialize() has not been called.
     */
    private fun getInitializedComponent() = component
        ?: error("AlertPlayerPackage is not initialized, please initialize() before use.")

    /**
     * Provides singleton [AlertPlayer] object.
     *
     * @return singleton [AlertPlayer] object
     */
    fun getAlertPlayer(): AlertPlayer {
        return getInitializedComponent().alertManager
    }

    /**
     * Provides instance of [AnnouncementManager] for activities triggering it.
     *
     * @param context Activity context
     * @return instance of [AnnouncementManager] object
     */
    fun getAnnouncementManager(
        context: Context,
        registry: ActivityResultRegistry
    ): AnnouncementManager {
        // A new component is created on every call, combining the shared component and player with
        // this activity's context and result registry.
        return DaggerAlertPlayerActivityComponent.factory().create(
            alertPlayerComponent = getInitializedComponent(),
            alertPlayer = getAlertPlayer(),
            fragmentContext = context,
            activityResultRegistry = registry
        ).announcementManager
    }

    /**
     * @suppress internal use only
     */
    fun initialize(
        context: Context,
        alertConfiguration: AlertConfiguration,
        analyticsLogger: AnalyticsLogger,
        jalsaVioEventsFlow: Flow<JalsaVioEvent>,
        preferencesStore: DataStore<Preferences>?,
        dispatcherProvider: DispatcherProvider
    ) {
        component = DaggerAlertPlayerComponent
            .factory()
            .create(
                context = context,
                analyticsLogger = analyticsLogger,
                alertConfiguration = alertConfiguration,
                jalsaVioEventFlow = jalsaVioEventsFlow,
                preferences = preferencesStore ?: createDefaultPreferences(context),
                dispatcherProvider = dispatcherProvider
            )

        // Cancelling first means at most one driver started by this object is consuming the event
        // flow at a time.
        driverJob?.cancel()
        driverJob = getInitializedComponent().alertScope.launch {
            getInitializedComponent().jalsaVioAlertDriver.run()
        }
    }

}
