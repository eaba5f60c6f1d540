package com.talvario.mobilesdk.internalcoreapi.internal

/**
 * Representation of a wrong HTTP response
 */
data class NetworkError(
    val httpCode : Int,
    val message : String?
)
