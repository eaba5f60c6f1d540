/*
 * Each status carries a string value; only UNSET uses its own name as that value.
 */
package com.talvario.mobilesdk.crash.internal

enum class TriageStatus(val value: String) {
    CONFIRMED("CONFIRMED_BY_DRIVER"),
    DISCONFIRMED("DISCONFIRMED_BY_DRIVER"),
    UNSET("UNSET"),
}
