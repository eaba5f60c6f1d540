package com.talvario.sdk.util

/**
 * Turns the core SDK's errors into the SDK's older exception types (AppServerResponseException,
 * NetworkException) that the app's callers test for.
 */
interface OneCmtErrorConverter {
    fun toBackwardsCompatibleException(throwable: Throwable): Throwable
}
