/*
 * Retrofit declarations for the crash-assist accidents endpoints, each sending the caller's
 * correlation id in the x-correlation-id header. The fetch call returns the parsed body directly,
 * so an HTTP error surfaces as a thrown exception. The three write calls return Response<Unit>, so
 * the caller reads the status code itself.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashConfirmationRequest
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashFeedbackRequest
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.GetAccidentsResponse
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

internal interface CrashAssistAccidentsApi {
    @GET("api/crash-assist/v2/accidents")
    suspend fun getAccidents(
        @Header("x-correlation-id") correlationId: String,
    ): GetAccidentsResponse

    /**
     * The crashNotificationId is put into the {crash_notification_id} path segment, and the
     * confirmation body is sent as a POST.
     */
    @POST("api/crash-assist/v1/accidents/{crash_notification_id}/ems-requests")
    suspend fun requestEmsServices(
        @Header("x-correlation-id") correlationId: String,
        @Path("crash_notification_id") crashNotificationId: String,
        @Body body: CrashConfirmationRequest,
    ): Response<Unit>

    /**
     * PATCH sends only a coordinate model as the body, which updates the location of one accident.
     */
    @PATCH("api/crash-assist/v1/accidents/{crash_notification_id}")
    suspend fun updateAccidentLocation(
        @Header("x-correlation-id") correlationId: String,
        @Path("crash_notification_id") crashNotificationId: String,
        @Body body: LatLngApiModel,
    ): Response<Unit>

    /**
     * Posts the user's feedback for the accident named by the path id.
     */
    @POST("api/crash-assist/v1/accidents/{crash_notification_id}/user-verifications")
    suspend fun submitUserVerification(
        @Header("x-correlation-id") correlationId: String,
        @Path("crash_notification_id") crashNotificationId: String,
        @Body body: CrashFeedbackRequest,
    ): Response<Unit>

    companion object {
    }
}
