/*
 * Retrofit declaration for posting an impact alert for a driver.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.impact.ImpactApiModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ImpactAlertApi {

    /**
     * The correlation id travels as a request header and the driver id fills the path segment; the
     * model is serialized as the body.
     */
    @POST("impact-alert-proxy/v1/companies/{company-id}/drivers/{driver_id}/impact-alerts")
    suspend fun postImpactAlert(
        @Header("x-correlation-id") correlationId: String,
        @Path("driver_id") driverId: String,
        @Body impactApiModel: ImpactApiModel
    ): Response<Unit>
}
