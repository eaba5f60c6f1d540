/*
 * Builds one live configuration map by merging a remote map, kept as a JSON string in DataStore,
 * with the two observed keys read from SharedPreferences, where user values win. Each source
 * becomes a flow; the flows are combined, deduplicated and shared eagerly from construction, with
 * the latest map replayed to new collectors. setRemote is the write path: it stores a new remote
 * map only when it differs from the decoded stored one.
 */
package com.talvario.sdk.internal.config

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.util.filterNotNullValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class DrivewellSdkConfiguration(
    @ConfigDataStore private val dataStore: DataStore<Preferences>,
    private val json: Json,
    @SpSharedPreferences private val prefs: SharedPreferences,
    scope: CoroutineScope,
    val log: (String, String) -> Unit
) : SdkConfiguration, RemoteConfigurationSink {

    companion object {
        const val TAG = "SdkConfiguration"

        val REMOTE_CONFIG_JSON_KEY = stringPreferencesKey("remote_config")

        val OBSERVED_USER_CONFIG_KEYS = listOf(
            "run_service_foreground_user_setting",
            "active_drive_detector"
        )
    }

    /**
     * Emits a snapshot of all preferences once on start and again on every change, so the
     * filtering below always works on whole maps rather than single changed keys.
     */
    private val userConfig = callbackFlow {
        val prefChangeListener =
            android.content.SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                trySend(prefs.all.toMap())
            }
        prefs.registerOnSharedPreferenceChangeListener(prefChangeListener)
        send(prefs.all.toMap())

        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(prefChangeListener) }
    }

    private val storedRemoteConfig: Flow<Map<String, Any>> = dataStore.data.map {
        it[REMOTE_CONFIG_JSON_KEY].toMap()
    }

    /**
     * Example: remote {active_drive_detector=a} plus user {active_drive_detector=b} gives b,
     * because user entries are passed as map1; unobserved user keys and null values are removed
     * first.
     */
    override val effectiveConfig: Flow<Map<String, Any>> = combine(
        storedRemoteConfig,
        userConfig.map { it.filterKeys { OBSERVED_USER_CONFIG_KEYS.contains(it) }.filterNotNullValues() }
            .distinctUntilChanged(),
        ::mergeConfigs
    ).distinctUntilChanged().shareIn(scope, SharingStarted.Eagerly, replay = 1)

    override suspend fun setRemote(remoteConfig: Map<String, Any>) {
        // The comparison runs inside the edit transaction against the decoded stored map, so an
        // unchanged config leaves the stored string as it was.
        dataStore.edit { map ->
            if (map[REMOTE_CONFIG_JSON_KEY].toMap() != remoteConfig) {
                map[REMOTE_CONFIG_JSON_KEY] = remoteConfig.toJson()
                log(TAG, "Received new remote config from server: $remoteConfig")
            } else {
                log(TAG, "Received identical remote config from server: $remoteConfig")
            }
        }
    }

    // Entries of map1 take precedence over those of map2.
    private fun mergeConfigs(
        map1: Map<String, Any>,
        map2: Map<String, Any>
    ) = map2 + map1

    /**
     * Values that are not Strings are dropped before encoding, so {a="1", b=2} is stored as
     * {"a":"1"}.
     */
    private fun Map<String, Any>.toJson() = json.encodeToString(
        MapSerializer(String.serializer(), String.serializer()),
        filterValues { it is String }.mapValues { it.value as String }
    )

    /**
     * Null or empty input yields an empty map, which is what storedRemoteConfig emits before any
     * remote config has been written.
     */
    private fun String?.toMap(): Map<String, Any> = if (isNullOrEmpty()) {
        emptyMap()
    } else {
        json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), this)
    }
}
