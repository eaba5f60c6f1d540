/*
 * Watches the authentication state and, on each emission that is a logged-out state, wipes the
 * pass-through HTTP cache, the OkHttp cache, the injected shared preferences and the Wi-Fi
 * suppressor's data, in that order. runIn starts this collection in the caller's scope, and it
 * runs for as long as that scope is active.
 */
package com.talvario.sdk.internal.datareset

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.CLog
import com.talvario.sdk.OkHttpClientCacheClearer
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DrivewellLogoutDataResetImpl(
    private val authenticationManager: AuthenticationManager,
    private val passThruRequester: PassThruRequester,
    @SpSharedPreferences private val sharedPrefs: SharedPreferences,
    private val okHttpClientCacheClearer: OkHttpClientCacheClearer,
    private val phoneOnlyWiFiSuppressor: PhoneOnlyWiFiSuppressor,
) : LogoutDataReset {
    /**
     * Catches and logs any Throwable, so a failure here does not stop the later reset steps for
     * the same logout.
     */
    private fun clearPassThruHttpCache() {
        try {
            passThruRequester.clearHttpCache()
            CLog.v(TAG, "PassThruRequester cleared HttpCache")
        } catch (t: Throwable) {
            CLog.e(TAG, "deauthorize: failed to clear PassThru HTTP cache", t)
        }
    }

    /**
     * Guarded in the same way as the pass-through cache clear, so the preference clear still runs
     * if this throws.
     */
    private fun clearOkHttpCache() {
        try {
            okHttpClientCacheClearer.clearCache()
            CLog.v(TAG, "Cleared OkHttp cache")
        } catch (t: Throwable) {
            CLog.e(TAG, "deauthorize: failed to clear OkHttp cache", t)
        }
    }

    private fun clearSharedPreferences() {
        // clear() removes every key in this preferences file, and apply() commits in memory at
        // once but writes to disk asynchronously.
        sharedPrefs.edit().clear().apply()
        CLog.i(TAG, "deauthorize: shared preferences cleared")
    }

    /**
     * Returns without suspending. Each call adds another collector, so with two calls every logout
     * would run the whole reset twice.
     */
    override fun runIn(scope: CoroutineScope) {
        authenticationManager
            .state
            .filter { state -> state is AuthenticationState.LoggedOut }
            .onEach {
                clearPassThruHttpCache()
                clearOkHttpCache()
                clearSharedPreferences()
                phoneOnlyWiFiSuppressor.clear()
            }
            .launchIn(scope)
    }

    companion object {
        private const val TAG = "DrivewellLogoutDataResetImpl"
    }
}
