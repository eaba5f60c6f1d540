/*
 * Fetches the server configuration, decides whether it differs from the cached copy, and applies
 * and announces it when it does. fetchConfig runs the request and passes every successful response
 * to the remote configuration sink. It then compares the raw text with a copy kept in a private
 * preferences file. Only a change clears and rewrites that cache, updates the Configuration, and
 * notifies the upload proxy, the refresher, the Bluetooth scan bootstrapper and local broadcast
 * listeners. Fetch timestamps and a restart flag in SDK preferences drive needsFetch, and
 * scheduleConfigFetch queues WorkManager jobs that run ConfigFetchWorker.
 */
package com.talvario.sdk

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.talvario.sdk.internal.config.RemoteConfigurationSink
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxy
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.SdkPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ConfigFetcher(
    private val context: Context,
    private val configuration: Configuration,
    private val uploadConfigProxy: DrareRiaUploadConfigProxy,
    private val configRefresher: DrareRiaSdkConfigRefresher,
    private val remoteConfigSink: RemoteConfigurationSink
) {

    /**
     * On success the second field tells whether the config changed. On failure it is null, and the
     * first field is true except for 4xx responses.
     */
    fun fetchConfig(): ConfigFetchResult {
        val getConfigTask = AppServerGetConfigTask(context)
        val networkResultStatus = getConfigTask.makeRequest()
        val now = System.currentTimeMillis()

        // One editor collects the timestamps and the flag for this call and is applied in finally,
        // so the attempt time is stored on every return path and also when an exception escapes.
        val editor = SdkPreferences.get(context).edit()
        editor.putLong(LAST_CONFIGURATION_FETCH_ATTEMPT_MS, now)
        try {
            CLog.v(TAG, "config fetch result=$networkResultStatus")
            if (networkResultStatus == NetworkResultStatus.SUCCESS) {

                CLog.v(TAG, "raw config ${getConfigTask.getRawResponse()}")

                // The sink update, the comparison and the cache rewrite run under the instance
                // lock, so two concurrent fetches cannot interleave their reads and writes of the
                // cached raw config.
                val configChanged: Boolean = synchronized(this) {
                    val rawConfig = getConfigTask.getRawResponse()
                    @Suppress("UNCHECKED_CAST")
                    val newData = getConfigTask.getResponse() as HashMap<String, Any?>
                    try {
                        // runBlocking makes the suspend sink call finish before the comparison
                        // starts.
                        runBlocking {
                            setRemoteConfig(newData, this)
                        }
                    } catch (e: InterruptedException) {
                        CLog.w(TAG, "Got $e during config fetch")
                    }

                    val changed = isConfigChanged(rawConfig)
                    if (changed) {
                        // The old cache is cleared, the parsed map is applied and then the raw
                        // text is stored, so the next fetch compares against this response.
                        // clearCachedConfig also removes the last-fetch time, but the outer editor
                        // is applied later and writes it back.
                        clearCachedConfig()
                        configuration.setServerConfiguration(newData)
                        cacheConfig(rawConfig)
                    } else {
                        CLog.v(TAG, "config unchanged")
                    }
                    changed
                }

                // Notification happens after the lock is released and only when the raw text
                // differed.
                if (configChanged) {
                    CLog.i(TAG, "broadcasting ACTION_CONFIGURATION_CHANGED")
                    uploadConfigProxy.refresh()
                    configRefresher.publishChanges()
                    BtScanBootstrapper.get().restart(BtScanRestart.CONFIG_CHANGE)
                    val restartIntent = Intent(ACTION_CONFIGURATION_CHANGED)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(restartIntent)
                }
                // Only a successful response sets the restart flag and the last-fetch time;
                // failures update just the attempt time.
                editor.putBoolean(RESTART_FLAG, true)
                editor.putLong(LAST_CONFIGURATION_FETCH_MS, now)
                return ConfigFetchResult(false, configChanged)
            } else {
                // A 4xx code reports false in the first field. Any other failure, such as a 5xx,
                // reports true.
                if (getConfigTask.getCode() >= 400 && getConfigTask.getCode() < 500) {
                    CLog.w(TAG, "server rejected get_config code=${getConfigTask.getCode()}")
                    return ConfigFetchResult(false, null)
                } else {
                    CLog.v(TAG, "get_config failed code=${getConfigTask.getCode()}")
                    return ConfigFetchResult(true, null)
                }
            }
        } finally {
            editor.apply()
        }
    }

    /**
     * Without the flag, needsFetch returns true on its next call whatever the last fetch time is.
     */
    fun clearRestartFlag() {
        SdkPreferences.get(context).edit().remove(RESTART_FLAG).apply()
    }

    /**
     * True when the restart flag is absent, or when the last successful fetch is more than 3 hours
     * away in either direction. Example: a last fetch at 10:00 and now 13:30 gives 3.5 h > 3 h, so
     * true. A missing time reads as 0 and always exceeds the window.
     */
    fun needsFetch(): Boolean {
        val Sp = SdkPreferences.get(context)
        return !Sp.contains(RESTART_FLAG) ||
            abs(System.currentTimeMillis() - Sp.getLong(LAST_CONFIGURATION_FETCH_MS, 0)) > TimeUnit
                .HOURS.toMillis(3)
    }

    private suspend fun setRemoteConfig(data: HashMap<String, Any?>, scope: CoroutineScope) {
        remoteConfigSink.setRemote(data as Map<String, Any>)
    }

    /**
     * After this, isConfigChanged treats any non-null response as new. The missing last-fetch time
     * also makes needsFetch true until a later success writes it again.
     */
    fun clearCachedConfig() {
        val prefs = context.getSharedPreferences(CACHED_CONFIG, Context.MODE_PRIVATE)

        if (prefs.contains(RAW_CONFIG_JSON)) {
            prefs.edit().remove(RAW_CONFIG_JSON).apply()
            CLog.i(TAG, "Cleared cached config")
        }
        SdkPreferences.get(context).edit().remove(LAST_CONFIGURATION_FETCH_MS).apply()
    }

    /**
     * A null response counts as unchanged, so a blank reply never triggers a cache rewrite. With
     * no cached copy, any non-null response counts as changed. Otherwise the strings are compared
     * exactly, so whitespace or key-order differences also count as changes.
     */
    private fun isConfigChanged(rawConfig: String?): Boolean {
        val prefs = context.getSharedPreferences(CACHED_CONFIG, Context.MODE_PRIVATE)
        val oldConfig = prefs.getString(RAW_CONFIG_JSON, null)

        when {
            rawConfig == null -> {
                CLog.w(TAG, "received empty config")
                return false
            }
            oldConfig != null && oldConfig == rawConfig -> {
                CLog.v(TAG, "cached config unchanged")
                return false
            }
            else -> {
                CLog.v(
                    TAG,
                    "cached config changed old=$oldConfig new=$rawConfig"
                )
                return true
            }
        }
    }

    /**
     * clearBeforeFetch drops the cache first, so the next fetch reports a change even if the
     * server returns the same text.
     */
    fun scheduleConfigFetch(
        repeating: Boolean,
        clearBeforeFetch: Boolean
    ): EnqueuedWorkRequest {
        if (clearBeforeFetch) {
            clearCachedConfig()
        }
        return if (repeating) {
            CLog.i(
                TAG,
                "scheduleRecurring. clearBeforeFetch=$clearBeforeFetch"
            )
            // Runs every 4 hours, only while a network is connected. Retries back off
            // exponentially from 30 s (30, 60, 120 s and so on). REPLACE under one unique name
            // leaves a single periodic job however often this is called.
            val request = PeriodicWorkRequest.Builder(
                ConfigFetchWorker::class.java,
                4L,
                TimeUnit.HOURS
            )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30L,
                    TimeUnit.SECONDS
                )
                .addTag(CONFIG_FETCHER_REPEATING_TAG)
                .setInputData(
                    Data.Builder().putBoolean(CONFIG_FETCH_IS_REPEATING_KEY, true).build()
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            val operation = WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(CONFIG_FETCHER_REPEATING_TAG, ExistingPeriodicWorkPolicy.REPLACE, request)
            EnqueuedWorkRequest(request.id, operation)
        } else {
            CLog.i(TAG, "schedule. clearBeforeFetch=$clearBeforeFetch")
            // KEEP leaves an already pending one-time fetch in place and drops this request, so
            // bursts of calls do not queue duplicate fetches.
            val request = OneTimeWorkRequest.Builder(ConfigFetchWorker::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30L,
                    TimeUnit.SECONDS
                )
                .addTag(CONFIG_FETCHER_ONE_TIME_TAG)
                .setInputData(
                    Data.Builder().putBoolean(CONFIG_FETCH_IS_REPEATING_KEY, false).build()
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            val operation = WorkManager.getInstance(context).enqueueUniqueWork(
                CONFIG_FETCHER_ONE_TIME_TAG,
                ExistingWorkPolicy.KEEP,
                request
            )
            EnqueuedWorkRequest(request.id, operation)
        }
    }

    private fun cacheConfig(rawConfig: String?) {
        val prefs = context.getSharedPreferences(CACHED_CONFIG, Context.MODE_PRIVATE)

        if (rawConfig == null) {
            prefs.edit().remove(RAW_CONFIG_JSON).apply()
            CLog.i(TAG, "Saved cached config (clear)")
        } else {
            prefs.edit().putString(RAW_CONFIG_JSON, rawConfig).apply()
            CLog.i(TAG, "Saved cached config")
        }
    }

    companion object {
        private const val TAG = "ConfigFetcher"
        /**
         * The timestamps and RESTART_FLAG live in SDK preferences, while the raw config lives in
         * its own private file named by CACHED_CONFIG.
         */
        private const val LAST_CONFIGURATION_FETCH_ATTEMPT_MS = "configuration_fetch_last_attempt_ms"
        private const val LAST_CONFIGURATION_FETCH_MS = "configuration_fetch_last_ms"
        private const val RESTART_FLAG = "RESTART_FLAG"
        private const val ACTION_CONFIGURATION_CHANGED = "com.talvario.action.CONFIGURATION_CHANGED"
        private const val CACHED_CONFIG = "cmt_sdk_cached_config"
        private const val RAW_CONFIG_JSON = "RAW_CONFIG_JSON"
        private const val CONFIG_FETCH_IS_REPEATING_KEY = "CONFIG_FETCH_IS_REPEATING_KEY"
        /**
         * Both tags are also used as unique work names, which is how REPLACE and KEEP find earlier
         * requests.
         */
        private const val CONFIG_FETCHER_REPEATING_TAG = "ConfigFetcher"
        private const val CONFIG_FETCHER_ONE_TIME_TAG = "ConfigFetcher-once"

        private var instance: ConfigFetcher? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): ConfigFetcher {
            if (instance == null) {
                instance = ConfigFetcher(
                    context.applicationContext,
                    AppConfiguration.getConfiguration(context),
                    SdkComponentImpl.instance.drareRiaUploadConfigProxy,
                    SdkComponentImpl.instance.drareRiaSdkConfigRefresher,
                    SdkComponentImpl.instance.remoteConfigurationSink
                )
            }
            return instance!!
        }
    }
}
