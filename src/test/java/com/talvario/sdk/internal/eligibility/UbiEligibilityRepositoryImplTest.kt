/*
 * Checks the eligibility repository backed by a shared-preferences file. It reports eligible by
 * default. It follows a stored false, both in its direct read and in the flow it hands out. Once
 * the store is cleared it falls back to eligible.
 */
package com.talvario.sdk.internal.eligibility

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UbiEligibilityRepositoryImplTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ubi_test", Context.MODE_PRIVATE)

    @Test
    fun eligibleUntilServerSaysOtherwiseAndAgainAfterClear() {
        // Unconfined dispatch lets the repository's collection work run at once on the test
        // thread, so no other dispatcher has to be driven.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        val repository = UbiEligibilityRepositoryImpl(prefs, scope)

        assertTrue(repository.isEligible())
        val flow = repository.isUserEligible()

        repository.setEligible(false)
        // Runs any work posted to the main looper before the value is read back.
        ShadowLooper.idleMainLooper()
        assertFalse(repository.isEligible())
        // Although the flow was taken before the write, its first value now reports the stored
        // false.
        assertFalse(runBlocking { flow.first() })

        // A cleared store (logout) falls back to eligible.
        prefs.edit().clear().commit()
        ShadowLooper.idleMainLooper()
        assertTrue(repository.isEligible())
        assertTrue(runBlocking { flow.first() })
        // Cancels the scope so nothing the repository launched outlives the test.
        scope.cancel()
    }
}
