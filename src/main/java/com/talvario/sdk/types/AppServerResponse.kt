package com.talvario.sdk.types

/**
 * The result of one app-server call: the HTTP code (0 before any answer), whether it succeeded,
 * the body as received, and the parsed error of a failed call. Typed responses extend it.
 */
open class AppServerResponse {
    @Transient
    var httpCode: Int = 0

    @Transient
    var isSuccess: Boolean = false

    @Transient
    var rawBody: String? = null

    @Transient
    var errorResult: AppServerResponseException? = null

    override fun toString(): String =
        "${javaClass.simpleName}(httpCode=$httpCode, isSuccess=$isSuccess, errorResult=$errorResult)"
}
