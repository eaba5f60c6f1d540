/*
 * Field name matched against conflictFields to detect a duplicate email.
 */
package com.talvario.cmtutility.api.analytics.label

object SegmentErrorInfoConstants {
    const val EMAIL_CODE = "email"
}
