/*
 * Checks the validation in AppAnalyticsEvent's constructor through the refused helper, which runs
 * one construction and returns the error type of the AppAnalyticsException it throws. One valid
 * event is built first, then each invalid argument set is matched to the error type it must raise.
 */
package com.talvario.sdk.types

import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** An app event needs one of category, action, label; each string is checked for its characters before its length. */
class AppAnalyticsEventTest {
    /**
     * If make returns, fail throws an AssertionError, which is not an AppAnalyticsException and so
     * escapes the catch and fails the test; the throw after it only gives the try branch the type
     * Nothing.
     */
    private fun refused(make: () -> Unit): AppAnalyticsErrorType =
        try { make(); fail("accepted"); throw AssertionError() } catch (e: AppAnalyticsException) { e.errorType }

    @Test
    fun fieldsAreChecked() {
        val event = AppAnalyticsEvent(AppAnalyticsScreen("home"), "tap", null, 1, "id-1", null, 5L)
        assertEquals("home", event.category)
        // All three of category, action and label are null here, so the all-null check fires.
        assertEquals(AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL, refused { AppAnalyticsEvent(null, null, null, 1, "id", null, 5L) })
        assertEquals(AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY, refused { AppAnalyticsEvent(null, "a b", null, null, null, 5L) })
        assertEquals(AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY, refused { AppAnalyticsEvent(null, "x".repeat(65) + "!", null, null, null, 5L) })
        // Sixty-five valid characters alone give the length error, so sixty-five is already over
        // the allowed length.
        assertEquals(AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH, refused { AppAnalyticsEvent(null, null, "x".repeat(65), null, null, 5L) })
    }
}
