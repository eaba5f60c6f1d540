/*
 * Detects which permission changed since the last check by comparing a JSON snapshot in
 * SharedPreferences with the live location, activity-recognition, phone-state and
 * Bluetooth-connect states. evaluatePermissionState reads the snapshot, reduces the difference to
 * one PermissionChange value, and rewrites the snapshot whenever the result is not
 * NOTHING_CHANGED, so the next call compares against the newly saved state. Preference reads and
 * writes both lock on InjectHolder.ALT_INSTANCE.
 */
package app.sensor

import android.Manifest
import android.content.SharedPreferences
import inject.InjectHolder
import com.google.gson.Gson
import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization
import com.dratetec.mobilesdk.drareria.internal.PermissionChange

internal class PermissionStateStore(
    private val preferences: SharedPreferences,
    private val permissionChecker: StringMatcher,
    private val gpsStateProvider: ReadingsSource,
    private val gson: Gson,
    private val buildMaster: SensorSettings2
): ProviderSource {

    override fun evaluatePermissionState(): PermissionChange {

        // getString returns the empty default when the key is missing, and the elvis covers a null
        // return, so previousState is never null.
        val previousState =
            synchronized(InjectHolder.ALT_INSTANCE) {
                preferences
                    .getString(KEY_PERMISSION_STATE, "") ?: ""
            }

        // With no saved snapshot the result is FIRST_TIME, and the current state is then saved
        // below.
        val permissionChange =
            if (previousState.isEmpty()) {
                PermissionChange.FIRST_TIME
            } else {
                // A stored snapshot is parsed back with Gson into PermissionState, whose four
                // fields are compared below.
                val savedPermissionState: PermissionState =
                    gson.fromJson(
                        previousState,
                        PermissionState::class.java,
                    )

                // Branches are checked in order and the first mismatch wins. If location and
                // activity both changed, only LOCATION_PERMISSION_CHANGED is returned, yet all
                // four current values are still saved below.
                when {
                    // Location authorization is encoded as 3 always, 2 when in use, 1 disabled for
                    // system and 0 denied. For example, a saved 3 with a current WHEN_IN_USE
                    // reading gives 3 != 2 and reports a location change. The encoding is repeated
                    // when saving, and the two copies must agree.
                    savedPermissionState.gpsPermission !=
                            when (gpsStateProvider.getReadings()) {
                                LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS -> 3
                                LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE -> 2
                                LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM -> 1
                                LocationAuthorization.LOCATION_PERMISSION_DENIED -> 0
                            } -> PermissionChange.LOCATION_PERMISSION_CHANGED

                    // Each runtime permission is encoded as 1 when permissionChecker.matches
                    // reports true for it and 0 otherwise, the same way as in the saved snapshot.
                    savedPermissionState.activityPermission !=
                            (if (permissionChecker.matches(Manifest.permission.ACTIVITY_RECOGNITION)) 1 else 0) ->
                        PermissionChange.ACTIVITY_PERMISSION_CHANGED

                    savedPermissionState.phonePermission !=
                            (if (permissionChecker.matches(Manifest.permission.READ_PHONE_STATE)) 1 else 0) ->
                        PermissionChange.PHONE_PERMISSION_CHANGED

                    savedPermissionState.bluetoothPermission !=
                            (if (permissionChecker.matches(Manifest.permission.BLUETOOTH_CONNECT)) 1 else 0) ->
                        PermissionChange.BLUETOOTH_PERMISSION_CHANGED

                    else -> PermissionChange.NOTHING_CHANGED
                }
            }

        // Store the current permission state when any permission changed
        if (permissionChange != PermissionChange.NOTHING_CHANGED) {

            // The current states are read again here to build the snapshot that the next call will
            // compare against.
            val newPermissionState =
                PermissionState(
                    when (gpsStateProvider.getReadings()) {
                        LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS ->
                            3

                        LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE ->
                            2

                        LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM ->
                            1

                        LocationAuthorization.LOCATION_PERMISSION_DENIED ->
                            0
                    },
                    if (permissionChecker.matches(Manifest.permission.ACTIVITY_RECOGNITION)) {
                        1
                    } else {
                        0
                    },
                    if (permissionChecker.matches(Manifest.permission.READ_PHONE_STATE)) {
                        1
                    } else {
                        0
                    },
                    if (permissionChecker.matches(Manifest.permission.BLUETOOTH_CONNECT)) {
                        1
                    } else {
                        0
                    },
                )

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later call already reads the new snapshot.
            synchronized(InjectHolder.ALT_INSTANCE) {
                preferences.edit().putString(
                    KEY_PERMISSION_STATE,
                    gson.toJson(newPermissionState),
                ).apply()
            }
        }

        return permissionChange
    }

    companion object {
        /**
         * Preference key holding the Gson JSON of the last saved PermissionState.
         */
        const val KEY_PERMISSION_STATE = "last_permission_state"
    }
}
