/*
 * Checks how OneCmtErrorConverterImpl maps core SDK errors onto the older exception types. A wrong
 * PIN and a server error with parsed details become AppServerResponseException. A server error
 * without details becomes a plain NetworkException that keeps its status, and any other throwable
 * comes back as the same instance.
 */
package com.talvario.sdk.util

import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneCmtErrorConverterImplTest {
    private val converter = OneCmtErrorConverterImpl()

    @Test
    fun wrongPinBecomesA400WithTheAppCode() {
        // The cast is part of the check: any other returned type fails here with a
        // ClassCastException.
        val converted = converter.toBackwardsCompatibleException(InvalidPinError()) as AppServerResponseException
        assertEquals(400, converted.httpCode)
        assertEquals(AppServerErrorCode.WRONG_AUTH_CODE, converted.errorCode)
    }

    @Test
    fun serverErrorKeepsItsHttpCodeAndBodyCode() {
        // The status 400 must come through unchanged, and the app error code must be
        // NOT_AUTHORIZED, taken from the details passed here.
        val withBody = ServerError("u", 400, "Bad Request", "{}", ErrorDetails(10, "NOT_AUTHORIZED", null))
        val converted = converter.toBackwardsCompatibleException(withBody) as AppServerResponseException
        assertEquals(400, converted.httpCode)
        assertEquals(AppServerErrorCode.NOT_AUTHORIZED, converted.errorCode)

        // Without a parsed body only the HTTP status survives, as a plain NetworkException.
        val bare = converter.toBackwardsCompatibleException(ServerError("u", 503, "Unavailable", "", null))
        assertTrue(bare is NetworkException)
        assertFalse(bare is AppServerResponseException)
        assertEquals(503, (bare as NetworkException).httpCode)

        val other = IllegalStateException("x")
        // assertSame checks identity rather than equality, so an unmapped throwable must pass
        // through without being wrapped or copied.
        assertSame(other, converter.toBackwardsCompatibleException(other))
    }
}
