package com.talvario.sdk.types

/**
 * The answer of an app-server request: HTTP code, success flag, raw body and, for an error
 * answer, the parsed error. Subclasses add the decoded fields of each request's body.
 */
open class AppServerResponse {
    @JvmField var httpCode: Int = 0
    @JvmField var isSuccess: Boolean = false
    @JvmField var rawBody: String? = null
    @JvmField var errorResult: AppServerResponseException? = null

    /** The name of the server's error code, if the answer carries one. */
    val errorCode: String?
        get() = errorResult?.errorCode?.name

    override fun toString(): String =
        "${javaClass.simpleName}(httpCode=$httpCode, isSuccess=$isSuccess, rawBody=$rawBody, errorResult=$errorResult)"
}
