/*
 * String constants used as the label of an analytics event, telling which control was used or
 * which outcome occurred. The error labels at the end include the values toSegmentLabel returns
 * for a failed server response.
 */
package com.talvario.cmtutility.api.analytics.label

object Labels {
    /**
     * Literal text, not a Kotlin null, for a label slot that needs a string.
     */
    const val NULL = "nil"
    const val EMPTY = ""
    const val CANCEL = "cancel"
    const val NEXT = "next"
    const val BACK = "back"
    const val CONFIRM = "confirm"
    const val DONE = "done"
    const val MORE_INFO = "more_info"
    const val CONTINUE = "continue"
    const val GET_STARTED = "get_started"
    const val RESEND = "resend"
    const val PIN_RESENT = "pin_resent"
    const val SENT_SUCCESS = "sent_success"
    /**
     * Fallback that toSegmentLabel returns for any error code it does not map.
     */
    const val GENERIC_ERROR = "backend_error"

    const val FIX = "fix"
    const val HOW_TO_IMPROVE = "how_to_improve"
    const val HOW_IT_IS_CALCULATED = "how_its_calculated"
    const val SHARE = "share"

    const val SMS_INVITE = "sms_invite"
    const val EMAIL_INVITE = "email_invite"
    const val SOCIAL_SHARE = "social_share"
    const val TERMS_CHECK_BOX = "terms_check_box"
    const val SEND_MESSAGE = "send_message"
    const val SENT_FAILURE = "sent_failure"

    // error scenario labels
    const val NETWORK = "network_error"
    const val TOO_MANY_REQUESTS = "too_many_requests"
    const val DUPLICATE_EMAIL = "duplicate_email"
    const val DUPLICATE_PHONE_NUMBER = "duplicate_phone_number"
    const val INVALID_PIN = "invalid_pin"
    const val INVALID_TOKEN = "invalid_token"

}
