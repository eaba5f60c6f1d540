/*
 * Both flags default to null, which keeps "unset" apart from true and false.
 */
package com.talvario.mobilesdk.crash.internal

internal data class TriageState(
    val confirmed: Boolean? = null,
    val helpRequested: Boolean? = null,
)
