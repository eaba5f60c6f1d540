/*
 * Two kinds of recording request, each with a label used in log entries.
 */
package com.talvario.sdk.internal.coordinate

internal enum class RecordingType
{
    Moving,
    Driving
}

internal val RecordingType.pretty: String
    get() = when(this) {
        RecordingType.Moving -> "Moving"
        RecordingType.Driving -> "Driving"
    }
