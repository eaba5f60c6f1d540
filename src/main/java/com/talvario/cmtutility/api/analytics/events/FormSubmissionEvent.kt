/*
 * Holds the single event name logged when a form is submitted.
 */
package com.talvario.cmtutility.api.analytics.events

object FormSubmissionEvent {
    const val FORM_SUBMISSION = "mutli_select_form_submission"
}
