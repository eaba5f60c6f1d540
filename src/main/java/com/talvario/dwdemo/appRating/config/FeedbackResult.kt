/*
 * Outcomes of sending feedback, each with its analytics label; NONE's label is empty.
 */
package com.talvario.dwdemo.appRating.config

enum class FeedbackResult(val analyticsLabel: String) {
    ERROR("feedback_send_error"),
    SUCCESS("feedback_send_confirmation"),
    NONE("")
}
