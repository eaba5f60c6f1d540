package com.talvario.sdk.types

/**
 * The error codes the app server names in an error body (`error_code`).
 */
enum class AppServerErrorCode {
    ALREADY_REGISTERED,
    TOO_MANY_REQUESTS,
    ACCOUNT_NOT_FOUND,
    AUTH_CODE_EXPIRED,
    WRONG_AUTH_CODE,
    BAD_REQUEST,
    NOT_AUTHORIZED,
    NOT_SUPPORTED,
    INTERNAL_ERROR,
    EMAIL_COMPLAINT,
    EMAIL_BOUNCE,
    INVALID_REG_TOKEN,
    ALREADY_ACTIVATED,
    INVALID_ENROLLMENT,
    POLICY_NOT_UNIQUE,
    INSUFFICIENT_BALANCE,
    UNKNOWN_TAG,
    NOT_YOUR_TAG,
    TRIAL_EXPIRED,
    UNIQUENESS_FAILURE,
    UNKNOWN;

    companion object {
        /** The code named by [key]; UNKNOWN for a missing or unknown one. */
        @JvmStatic
        fun fromKey(key: String?): AppServerErrorCode =
            entries.firstOrNull { it.name.equals(key, ignoreCase = true) } ?: UNKNOWN
    }
}
