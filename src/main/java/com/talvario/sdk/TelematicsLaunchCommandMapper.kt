/*
 * Translates each telematics command into the Intent the manager handles. Starts and stops go
 * through two separate when expressions. Most commands become a START_STOP_CHANGE action carrying
 * a StartStopTuple. Trip detection, tag sensing and tag connection changes use their own actions
 * with individual extras. For ExternalStart and AutomaticTripDetected, optional fields are added
 * only when non-null.
 */
package com.talvario.sdk

import android.content.Intent
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.types.DriveStartStopMethod

/**
 * Dispatches on the two command families, so every command yields exactly one Intent.
 */
internal fun TelematicsCommand.toIntent() = when (this) {
    is TelematicsCommand.Start -> toStartIntent(this)
    is TelematicsCommand.Stop -> toStopIntent(this)
}

private fun toStartIntent(start: TelematicsCommand.Start) = when (start) {
    is TelematicsCommand.Start.ExternalStart -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getExternalTripStart(start.driveId)
        )
        // When tagStatus is null, the intent has no TAG_STATUS key at all.
        start.tagStatus?.let {
            putExtra("com.talvario.extra.TAG_STATUS", it)
        }
    }

    is TelematicsCommand.Start.AutomaticTripDetected -> Intent("com.talvario.action.ACTION_TRIP_START_DETECTED").apply {
        putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", start.belief.toExtraValue())
        putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON", start.reason)
        // As with tag status, the no-lo flag is omitted rather than stored as null.
        start.isNolo?.let {
            putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO", it)
        }
    }

    is TelematicsCommand.Start.TagDetected -> Intent("com.talvario.action.TAG_SENSED").apply {
        putExtra("extra.TAG_CONNECTED_MAC", start.mac)
        // The scan version is stored as text, not as its original type.
        putExtra("extra.EXTRA_TAG_TRIP_START_TRIGGER", start.scanVersion.toString())
    }

    is TelematicsCommand.Start.TagConnectionChanged -> {
        // Uses the same MAC key as TagDetected, so a receiver can read the address the same way
        // for both actions.
        Intent("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED").apply {
            putExtra("extra.TAG_CONNECTED_STATE", start.isConnected)
            putExtra("extra.TAG_CONNECTED_MAC", start.mac)
        }
    }

    is TelematicsCommand.Start.TagTripStart -> {
        Intent("com.talvario.action.START_STOP_CHANGE").apply {
            putExtra(
                "com.talvario.extra.START_STOP_CHANGE",
                StartStopTuple.getTagStart(start.btScanVersion?.toString())
            )
            // Unlike ExternalStart, tagStatus is put here with no null check.
            putExtra(
                "com.talvario.extra.TAG_STATUS",
                start.tagStatus
            )
        }
    }

    is TelematicsCommand.Start.UddStart -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getUddStart(start.trigger)
        )
    }
}

private fun toStopIntent(stop: TelematicsCommand.Stop) = when (stop) {
    // ExternalStop and StandbyStop are single objects matched by equality. They differ only in the
    // method passed to getStop: MANUAL versus STANDBY.
    TelematicsCommand.Stop.ExternalStop -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getStop(DriveStartStopMethod.MANUAL)
        )
    }

    TelematicsCommand.Stop.StandbyStop -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getStop(DriveStartStopMethod.STANDBY)
        )
    }

    is TelematicsCommand.Stop.AutomaticStop -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        // Arguments go in the order isPhantom, isNolo, reason, which differs from the order
        // describe prints them in.
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getAutomaticStop(
                stop.isPhantom,
                stop.isNolo,
                stop.reason
            )
        )
    }

    is TelematicsCommand.Stop.TagStop -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getTagStop(stop.isPhantom)
        )
    }

    is TelematicsCommand.Stop.UddStop -> Intent("com.talvario.action.START_STOP_CHANGE").apply {
        // Trigger comes before isPhantom here, matching the order describe logs for UddStop.
        putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getUddStop(stop.trigger, stop.isPhantom)
        )
    }
}
