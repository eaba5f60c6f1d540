/*
 * Wires the configuration classes together. DrivewellSdkConfiguration is exposed under two roles:
 * as SdkConfiguration for reads and as RemoteConfigurationSink for incoming remote values.
 * SyncSdkConfigurationImpl is exposed as SyncSdkConfiguration. The companion builds the single
 * DrivewellSdkConfiguration from a Context-bound Preferences DataStore, the default Json,
 * qualified shared preferences and a global coroutine scope.
 */
package com.talvario.sdk.internal.config

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.di.SpSharedPreferences

import kotlinx.coroutines.CoroutineScope

import kotlinx.serialization.json.Json

abstract class CmtConfigurationModule {

    /**
     * Exposes [DrivewellSdkConfiguration] as [SdkConfiguration].
     */
    abstract fun bindConfigurationSource(
        configuration: DrivewellSdkConfiguration,
    ): SdkConfiguration

    /**
     * Exposes [DrivewellSdkConfiguration] as [RemoteConfigurationSink].
     */
    abstract fun bindConfigurationSink(
        configuration: DrivewellSdkConfiguration,
    ): RemoteConfigurationSink

    /**
     * Exposes [SyncSdkConfigurationImpl] as [SyncSdkConfiguration].
     */
    abstract fun bindSyncSdkConfiguration(
        configuration: SyncSdkConfigurationImpl,
    ): SyncSdkConfiguration

    companion object {
        /**
         * The preferencesDataStore delegate keeps one DataStore per file name for the process.
         * provideDataStore must go through it, because two active DataStores on the same file
         * fail.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "cmt_drivewell_config")

        /**
         * This is the default Json configuration, so parsing rejects unknown keys unless callers
         * configure otherwise.
         */
        fun provideJson(): Json = Json

        @ConfigDataStore
        fun provideDataStore(context: Context): DataStore<Preferences> =
            context.dataStore

        /**
         * Log output goes to CLog::i, so the configuration's messages are written at info level.
         */
        fun provideDrivewellSdkConfiguration(
            @ConfigDataStore dataStore: DataStore<Preferences>,
            json: Json,
            @SpSharedPreferences prefs: SharedPreferences,
            @GlobalScope scope: CoroutineScope,
        ): DrivewellSdkConfiguration = DrivewellSdkConfiguration(
            dataStore = dataStore,
            json = json,
            prefs = prefs,
            scope = scope,
            log = CLog::i,
        )
    }
}
