/*
 * Defines the closed set of commands a TelematicsController takes: Start variants go to start and
 * Stop variants go to stop. Because both hierarchies are sealed, a when over them can be
 * exhaustive without an else branch.
 */
package com.talvario.sdk

import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.internal.types.PhoneOnlyStartReason
import com.talvario.sdk.internal.types.PhoneOnlyStopReason

internal sealed class TelematicsCommand {

    sealed class Stop : TelematicsCommand() {
        data class TagStop(val isPhantom: Boolean) : Stop()
        data class AutomaticStop(
            val reason: PhoneOnlyStopReason,
            val isPhantom: Boolean,
            val isNolo: Boolean
        ) : Stop()
        data class UddStop(val trigger: String, val isPhantom: Boolean) : Stop()
        /**
         * These two carry no data, so each is a single data object instance with a readable
         * toString.
         */
        data object ExternalStop : Stop()
        data object StandbyStop : Stop()
    }

    sealed class Start : TelematicsCommand() {
        /**
         * Unlike in AutomaticStop, isNolo may be null here, so handlers must treat a missing value
         * apart from false.
         */
        data class AutomaticTripDetected(
            val belief: DetectorBelief,
            val reason: PhoneOnlyStartReason,
            val isNolo: Boolean?,
        ) : Start()

        data class TagDetected(
            val mac: String,
            val scanVersion: BtScanVersion,
        ) : Start()

        data class TagTripStart(
            val btScanVersion: BtScanVersion?,
            val tagStatus: String,
        ) : Start()

        data class TagConnectionChanged(
            val isConnected: Boolean,
            val mac: String,
        ) : Start()

        data class UddStart(val trigger: String) : Start()

        data class ExternalStart(val driveId: String?, val tagStatus: String?) : Start()
    }
}
