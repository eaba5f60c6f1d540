package com.talvario.mobilesdk.zentetra.internal.statemachine

import app.time.format.ElapsedTimeFormatter
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

/**
 * The formatter the detector's log lines use for an age (how long ago a time was). Until the
 * detector installs its clock-based one, an age is shown as the time itself.
 */
var loggingAgeFormatter: ElapsedTimeFormatter = object : ElapsedTimeFormatter {
    override fun formatTimeSince(time: DdTime?): String = time.toString()

    override fun formatElapsedSince(since: Long?): String = since.toString()
}
