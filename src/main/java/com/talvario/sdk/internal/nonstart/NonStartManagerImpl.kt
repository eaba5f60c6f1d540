/*
 * Collects every condition that currently blocks trip recording as a list of NonStartReasons.
 * getNonStartReasons first runs the user, airplane-mode, country, trial-date and server/client
 * setting checks. It then runs checks specific to the active ZenteTra type, and finally the
 * background-restriction and authentication checks. Each failed check appends one reason, and the
 * result is deduplicated while keeping first-seen order. isTripRecordingEnabled is true only when
 * that list is empty.
 */
package com.talvario.sdk.internal.nonstart

import android.content.Context
import com.talvario.sdk.UserManager
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.internal.battery.BatteryMonitorInterface
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface
import com.talvario.sdk.internal.util.LocationEnv
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ZenteTraType
import com.talvario.sdk.types.NonStartReasons
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.talvario.sdk.util.TagUtils

internal class NonStartManagerImpl(
    private val context: Context,
    private val batteryMonitor: BatteryMonitorInterface,
    private val standbyModeManager: StandbyModeManagerInterface,
    private val locationEnv: LocationEnv,
    private val countryMonitor: CountryMonitor,
    private val btPersistentScanState: BtPersistentScanState,
    private val config: Configuration,
    private val userManager: UserManager,
): NonStartManagerInterface {

    /**
     * No check short-circuits the others, so every applicable reason is reported together in a
     * single call.
     */
    override fun getNonStartReasons(): List<NonStartReasons> {
        //check if the current drive detector is ready to record
        val reasons = arrayListOf<NonStartReasons>()

        //main checks
        if (!userManager.isUserRecordingEligible()) {
            // The client-setting check below can add this same reason again. The deduplication at
            // the end leaves a single entry.
            reasons.add(NonStartReasons.USER_DRIVE_DETECTION_DISABLED)
        }
        if (locationEnv.isAirplaneModeOn) {
            reasons.add(NonStartReasons.AIRPLANE_MODE)
        }

        if (!countryMonitor.isValidCountry) {
            reasons.add(NonStartReasons.INVALID_COUNTRY)
        }

        //check if current date is after the start recording date
        if (!userManager.isAfterStartRecordingDate) {
            reasons.add(NonStartReasons.USER_BEFORE_START_RECORDING_DATE)
        }

        //check if days remaining
        if (userManager.daysRemainingInTrial <= 0) {
            // Zero days remaining already counts as expired, not only negative values.
            reasons.add(NonStartReasons.USER_AFTER_EXPIRED_DATE)
        }

        //check server config settings for this detector
        if (!config.isDriveDetectionAllowedByServer) {
            reasons.add(NonStartReasons.REMOTE_DRIVE_DETECTOR_DISABLED)
        }

        //check local settings for this detector
        if (!config.isDriveDetectionAllowedByClient) {
            reasons.add(NonStartReasons.USER_DRIVE_DETECTION_DISABLED)
        }

        //Add additional non-start criteria for drive detection stack
        when (config.activeZenteTra) {
            ZenteTraType.TAG -> {
                // With persistent scan enabled, only the connect permission is checked. Whether
                // Bluetooth is switched on is checked only on the other branch.
                if (btPersistentScanState.isBtPersistentScanEnabled()) {
                    if (!CmtBluetoothProvider.hasBluetoothConnectPermission(context)) {
                        reasons.add(NonStartReasons.BT_PERMISSION)
                    }
                } else {
                    if (!TagUtils.isBtEnabled(context)) {
                        reasons.add(NonStartReasons.BT_DISABLED)
                    }

                    if (!TagUtils.hasTagBluetoothPermissions(context)) {
                        reasons.add(NonStartReasons.BT_PERMISSION)
                    }
                }
            }

            ZenteTraType.PHONE_ONLY -> {
                if (standbyModeManager.isInStandby) {
                    reasons.add(NonStartReasons.STANDBY_ENABLED)
                }
                if (!batteryMonitor.isBatteryOkToRecordDrive(true)) {
                    reasons.add(NonStartReasons.LOW_BATTERY)
                }
                if (BatteryOptimizationUtils.isInPowerSave(context)) {
                    reasons.add(NonStartReasons.POWER_SAVE)
                }
            }

            // External stacks and any other detector type add no type-specific reasons.
            ZenteTraType.EXTERNAL_ONLY, ZenteTraType.EXTERNAL_WITH_TAG -> {}

            else -> {}
        }

        //Info Calls
        if (BatteryOptimizationUtils.isBackgroundRestricted(context) == true) {
            // Because of the == true comparison, only an explicit true result adds this reason.
            reasons.add(NonStartReasons.BACKGROUND_RESTRICTED)
        }
        if (!userManager.isAuthenticated) {
            reasons.add(NonStartReasons.NOAUTH)
        }
        // toSet keeps insertion order. For example, [USER_DRIVE_DETECTION_DISABLED, AIRPLANE_MODE,
        // USER_DRIVE_DETECTION_DISABLED] becomes [USER_DRIVE_DETECTION_DISABLED, AIRPLANE_MODE].
        return reasons.toSet().toList() //remove duplicates
    }

    override fun isTripRecordingEnabled(): Boolean {
        // Every check, including the Bluetooth and battery queries, is re-evaluated on each call.
        return getNonStartReasons().isEmpty()
    }
}
