/*
 * Retrofit declaration of the crash-assist HTTP endpoints. It lists available services, lists
 * existing service requests, submits a request for a crash, and updates a service. The two GET
 * calls return decoded bodies directly, so Retrofit throws on a non-2xx status. The two POST calls
 * return Response<Unit> so callers read the status themselves.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceRequestsResponse
import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServicesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface CrashAssistApi {


    @GET("api/crash-assist/v1/services")
    suspend fun getServices(): RoadsideServicesResponse


    @GET("api/crash-assist/v1/service-requests")
    suspend fun getServiceRequests(): RoadsideServiceRequestsResponse


    @POST("api/crash-assist/v1/accidents/{crash_notification_id}/services/{service_id}")
    suspend fun submitServiceRequest(
        @Path("service_id") serviceId: String,
        @Path("crash_notification_id") crashNotificationId: String,
        @Body body: Map<String, String>,
    ): Response<Unit>

    /**
     * Same response handling as the submit call; the body map is serialized as the JSON body.
     */
    @POST("api/crash-assist/v1/services/{service_id}")
    suspend fun updateService(
        @Path("service_id") serviceId: String,
        @Body body: Map<String, String>,
    ): Response<Unit>

    companion object
}
