/*
 * Checks that the tag whitelist, kept in shared preferences, belongs to the signed-in user.
 * TagWhitelistLogOnAuthUtilityImpl watches the authentication state and empties the list when a
 * different user signs in or the user signs out. On sign-out it also marks the tag connection
 * disconnected. The test drives sign-in through the authentication manager's MutableStateFlow, and
 * the tuple writer only collects what is recorded.
 */
package com.talvario.sdk.internal.tag

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.sdk.TagConnectionState
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagWhitelistTest {
    private val auth = object : AuthenticationManager {
        override val state = MutableStateFlow<AuthenticationState>(AuthenticationState.LoggedOut)
        override suspend fun login(identifier: UserIdentifier, pin: String) = Unit
        override suspend fun logout() = Unit
        override suspend fun refreshSessionId(pin: String) = Unit
        override suspend fun register(identifier: UserIdentifier, invitationToken: String?) = Unit
        override suspend fun requestPin(identifier: UserIdentifier) = Unit
    }
    private val recorded = mutableListOf<Any?>()
    private val writer = object : TupleWriter {
        override fun record(tuple: Any?) { recorded += tuple }
        override fun record(tuple: Any?, sync: Boolean) { recorded += tuple }
        override fun logWiFi(message: String) = Unit
    }
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("sdk_test", Context.MODE_PRIVATE)

    /**
     * Builds a signed-in state with the given user, short user id 1 and an empty map; copy changes
     * the short id where needed.
     */
    private fun loggedIn(user: String) = AuthenticationState.LoggedIn(user, 1L, emptyMap())

    @Test
    fun whitelistIsKeptPerUserAndDroppedOnLogOut() {
        val manager = TagWhitelistManagerImpl(prefs, writer)
        val connection = TagConnectionFlowImpl()
        // Unconfined dispatch makes each state assignment reach the utility's collector before the
        // next line runs.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        TagWhitelistLogOnAuthUtilityImpl(auth, manager, connection).runIn(scope)

        auth.state.value = loggedIn("u1")
        manager.addTag("AA:BB")
        // Kept in the preferences: a new manager sees it, and the same user logging on keeps it.
        auth.state.value = loggedIn("u1").copy(shortUserId = 2L)
        assertTrue(TagWhitelistManagerImpl(prefs, writer).isWhitelisted("AA:BB"))
        assertFalse(manager.isWhitelisted("CC:DD"))

        // Another user does not inherit it.
        auth.state.value = loggedIn("u2")
        assertEquals(emptySet<String>(), manager.whitelistedTags)

        manager.addTag("CC:DD")
        connection.update(TagConnectionState.CONNECTED)
        auth.state.value = AuthenticationState.LoggedOut
        assertEquals(emptySet<String>(), manager.whitelistedTags)
        assertEquals(TagConnectionState.DISCONNECTED, connection.state.value)
        // The manager recorded five tuples along the way; the test pins only their count.
        assertEquals(5, recorded.size)
        scope.cancel()
    }
}
