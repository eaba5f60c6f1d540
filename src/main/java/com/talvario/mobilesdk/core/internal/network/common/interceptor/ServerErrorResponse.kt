/*
 * Models the two JSON error body shapes as serializable sealed subclasses. ApiV1 has a string code
 * and a nested description object. MobileV3 has an integer code plus optional text.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class ServerErrorResponse {

    @Serializable
    internal data class ApiV1(
        @SerialName("error_code_str") val errorMessage: String,
        @SerialName(value = "error_detail") val description: Description
    ) : ServerErrorResponse()

    @Serializable
    internal data class MobileV3(
        @SerialName("error_code") val errorCode: Int,
        @SerialName("error_message") val errorMessage: String? = null,
        @SerialName(value = "error_details") val errorDetails: String? = null
    ) : ServerErrorResponse()

    /**
     * Matches the nested error_detail object, which holds a single description field.
     */
    @Serializable
    internal data class Description(val description: String)

}
