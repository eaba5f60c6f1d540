/*
 * Checks the mapping from the SDK's AppServerResponse and AppServerResponseException to
 * SdkServerResponse through toResult and toErrorResult, then on to an analytics label through
 * toSegmentLabel. The label depends on the translated error code. For a uniqueness failure it also
 * depends on whether email is among the conflict fields. A last test reads section configs through
 * ApptimizeDynamicValues from the shared ApptimizeVar overrides map, which is cleared after every
 * test.
 */
package com.talvario.cmtfoundation

import app.apptimize.ApptimizeDynamicValues
import com.apptimize.ApptimizeVar
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtutility.api.analytics.label.Labels
import com.talvario.cmtutility.api.analytics.label.toSegmentLabel
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorInfo
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.result.toErrorResult
import server.result.toResult

/**
 * An app-server answer travels to the view models as an SdkServerResponse: its code, body and
 * error (translated code, message, conflicting fields), and from there to the analytics label.
 */
@RunWith(RobolectricTestRunner::class)
class AppServerResultMappingTest {

    @After
    fun clearOverrides() {
        // The overrides map is static, so an entry left behind would change later tests.
        ApptimizeVar.overrides.clear()
    }

    @Test
    fun duplicateEmailAnswerReachesTheAnalyticsLabel() {
        val answer = AppServerResponse().apply {
            httpCode = 409
            rawBody = "{\"error_code\":\"UNIQUENESS_FAILURE\"}"
            errorResult = AppServerResponseException(
                409,
                AppServerErrorCode.UNIQUENESS_FAILURE,
                AppServerErrorInfo(listOf("email", "mobile")),
                "already used",
                "details",
            )
        }

        // toResult copies the code and raw body and translates the attached exception.
        val result = answer.toResult()

        assertEquals(409, result.httpCode)
        assertFalse(result.isSuccess)
        assertEquals(answer.rawBody, result.rawBody)
        assertEquals(SdkServerErrorCode.UNIQUENESS_FAILURE, result.errorResult?.errorCode)
        assertEquals("already used", result.errorResult?.errorMessage)
        assertEquals("details", result.errorResult?.errorDetails)
        // The conflict fields arrive in their original order.
        assertEquals(listOf("email", "mobile"), result.errorResult?.errorInfo?.conflictFields)
        // With email among the conflict fields, the duplicate is labelled as an email one.
        assertEquals(Labels.DUPLICATE_EMAIL, result.toSegmentLabel())
    }

    @Test
    fun uniquenessFailureWithoutEmailConflictIsAPhoneDuplicate() {
        // The cast to AppServerErrorInfo? picks the constructor that takes error info, passed here
        // as null.
        val error = AppServerResponseException(400, AppServerErrorCode.UNIQUENESS_FAILURE, null as AppServerErrorInfo?, "dup", null)
        val result = SdkServerResponse(httpCode = 400, errorResult = error.toErrorResult())

        assertNull(result.errorResult?.errorInfo)
        // With no conflict fields at all, a uniqueness failure gets the phone-number label.
        assertEquals(Labels.DUPLICATE_PHONE_NUMBER, result.toSegmentLabel())
    }

    @Test
    fun serverCodesKeepTheirMeaningAndUnknownOnesBecomeUnknownError() {
        val pairs = mapOf(
            AppServerErrorCode.AUTH_CODE_EXPIRED to SdkServerErrorCode.AUTH_CODE_EXPIRED,
            AppServerErrorCode.WRONG_AUTH_CODE to SdkServerErrorCode.WRONG_AUTH_CODE,
            AppServerErrorCode.TOO_MANY_REQUESTS to SdkServerErrorCode.TOO_MANY_REQUESTS,
            AppServerErrorCode.INSUFFICIENT_BALANCE to SdkServerErrorCode.INSUFFICIENT_BALANCE,
            AppServerErrorCode.NOT_AUTHORIZED to SdkServerErrorCode.NOT_AUTHORIZED,
            AppServerErrorCode.UNKNOWN to SdkServerErrorCode.UNKNOWN_ERROR,
        )
        for ((server, app) in pairs) {
            // Each server code is translated alone, with no info, message or details.
            val mapped = AppServerResponseException(400, server, null as AppServerErrorInfo?, null, null).toErrorResult()
            // The code's name is the assertion message, so a failure names the code that mapped
            // wrongly. UNKNOWN is the one pair whose names differ.
            assertEquals(server.name, app, mapped.errorCode)
        }
        // A label can be taken from an error code alone, with no server answer behind it.
        val tooMany = SdkServerResponse(errorResult = SdkResponseException(SdkServerErrorCode.TOO_MANY_REQUESTS))
        assertEquals(Labels.TOO_MANY_REQUESTS, tooMany.toSegmentLabel())
    }

    @Test
    fun answerWithoutErrorHasNoErrorResultAndAGenericLabel() {
        val answer = AppServerResponse().apply {
            httpCode = 500
            rawBody = "boom"
        }

        val result = answer.toResult()

        assertEquals(500, result.httpCode)
        // A 500 with no exception yields no error result, so the label falls back to the generic
        // one.
        assertNull(result.errorResult)
        assertEquals(Labels.GENERIC_ERROR, result.toSegmentLabel())
        val offline = SdkServerResponse(errorResult = SdkResponseException(SdkServerErrorCode.NO_INTERNET))
        // NO_INTERNET maps to the network label.
        assertEquals(Labels.NETWORK, offline.toSegmentLabel())
    }

    @Test
    fun abTestOverridesReplaceTheSectionConfigsAndOthersStayEmpty() {
        // Only the home section gets an override.
        ApptimizeVar.overrides["mobileui:app:home"] = "{\"cards\":[]}"
        val values = ApptimizeDynamicValues()

        assertEquals("{\"cards\":[]}", values.getApptimizeHomeConfig())
        // The trip and global sections have no override and return an empty string rather than
        // null.
        assertEquals("", values.getApptimizeTripConfig())
        assertEquals("", values.getApptimizeGlobalConfig())
    }
}
