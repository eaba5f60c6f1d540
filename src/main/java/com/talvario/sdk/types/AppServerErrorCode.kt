package com.talvario.sdk.types

/**
 * The error codes the app server names in an error body (`error_code`, a number). 10 is the
 * code the core SDK treats as a lost session on a 400 (NOT_AUTHORIZED); 1, 3, 4, 5 and 19 are the
 * numbers the core's sign-in client maps; the stand-in server answers with these numbers.
 */
enum class AppServerErrorCode(val code: Int) {
    ALREADY_REGISTERED(1),
    TOO_MANY_REQUESTS(2),
    ACCOUNT_NOT_FOUND(3),
    AUTH_CODE_EXPIRED(4),
    WRONG_AUTH_CODE(5),
    BAD_REQUEST(6),
    NOT_SUPPORTED(7),
    INTERNAL_ERROR(8),
    EMAIL_COMPLAINT(9),
    NOT_AUTHORIZED(10),
    EMAIL_BOUNCE(11),
    INVALID_REG_TOKEN(19),
    ALREADY_ACTIVATED(13),
    INVALID_ENROLLMENT(14),
    POLICY_NOT_UNIQUE(15),
    INSUFFICIENT_BALANCE(16),
    UNKNOWN_TAG(17),
    NOT_YOUR_TAG(18),
    TRIAL_EXPIRED(12),
    UNIQUENESS_FAILURE(20),
    UNKNOWN(-1);

    companion object {
        /** The code numbered [key]; UNKNOWN for an unknown number. */
        @JvmStatic
        fun fromKey(key: Int): AppServerErrorCode = entries.firstOrNull { it.code == key } ?: UNKNOWN

        /** The code named or numbered by [key]; UNKNOWN for a missing or unknown one. */
        @JvmStatic
        fun fromKey(key: String?): AppServerErrorCode {
            val number = key?.trim()?.toIntOrNull()
            if (number != null) return fromKey(number)
            return entries.firstOrNull { it.name.equals(key, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
