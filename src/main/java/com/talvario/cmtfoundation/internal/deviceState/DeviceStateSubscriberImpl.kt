package com.talvario.cmtfoundation.internal.deviceState

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import com.talvario.cmtfoundation.R
import com.talvario.cmtfoundation.api.deviceState.DeviceStates
import com.talvario.sdk.BatteryMonitor
import com.talvario.sdk.SleepySamsungHelper
import datastore.PreferenceStore
import devicestate.DeviceStateConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import telematics.TelematicsSdk

/**
 * Keeps one DeviceStateConfig per name in R.array.device_state_names and publishes the whole map
 * on deviceStatesFlow after setup and after each check.
 */
internal class DeviceStateSubscriberImpl(private val context: Context,
                                         private val sdkManager: TelematicsSdk,
                                         private val checkForLocationState: LocationStateChecker,
                                         private val checkForDevicePowerState: PowerStateChecker,
                                         private val cmtPreferences: PreferenceStore) {

    private var powerCheckRunning = false
    /**
     * Replay of 1 gives a new subscriber the latest map; every emission is this same deviceStates
     * instance, which later checks mutate in place.
     */
    val deviceStatesFlow = MutableSharedFlow<Map<String, DeviceStateConfig?>>(1)
    val deviceStates = mutableMapOf<String, DeviceStateConfig?>()
    private var locationCheckRunning = false

    init {
        //Create the device state config objects
        context.resources.getStringArray(R.array.device_state_names).forEach { stateName ->
            if (stateName != null) {
                // Names matching none of these strings are stored as null. The !! lookups below
                // therefore need the gyro, location, net loc, power save and low power names to be
                // in the array.
                deviceStates[stateName] = (when (stateName) {
                    (context.resources.getString(R.string.deviceStateBluetooth)) -> DeviceStateConfig(DeviceStates.BLUETOOTH, false, Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    (context.resources.getString(R.string.deviceStateNotification)) -> DeviceStateConfig(DeviceStates.NOTIFICATION, false, Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply { putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName) })
                    (context.resources.getString(R.string.deviceStateLocation)) -> DeviceStateConfig(DeviceStates.GPS, false)
                    (context.resources.getString(R.string.deviceStateNetLoc)) -> DeviceStateConfig(DeviceStates.NET_LOC, false)
                    (context.resources.getString(R.string.deviceStateGyro)) -> DeviceStateConfig(DeviceStates.GYROSCOPE, false)
                    (context.resources.getString(R.string.deviceStatePowerSave)) -> DeviceStateConfig(DeviceStates.POWER_SAVER, false, SleepySamsungHelper.get(context).batterySettingsIntent)
                    (context.resources.getString(R.string.deviceStateLowPower)) -> DeviceStateConfig(DeviceStates.LOW_BATTERY, false)
                    else -> null
                })
            }
        }

        //Show the gyroscope state only on devices without a gyroscope
        val deviceHasGyro = sdkManager.getAppModel().getDeviceSettingsManager().hasGyro()
        // showState is true only when the device has no gyroscope, e.g. hasGyro() false shows the
        // state.
        deviceStates[context.resources.getString(R.string.deviceStateGyro)]!!.showState = !deviceHasGyro

        //Send out the initial config state
        deviceStatesFlow.tryEmit(deviceStates)

        //Run the initial power and location checks
        checkForLocationState()
        // Both checks run on Dispatchers.IO, so the first emission above goes out before the
        // location and power values are set.
        checkForPowerState()
    }

    private fun checkForLocationState() {
        // The flag skips starting a second check while one is still in progress; it is cleared
        // only after that check has emitted.
        if (!locationCheckRunning) {
            locationCheckRunning = true
            CoroutineScope(Dispatchers.IO).launch {

                //Only the location based device states are checked here
                val resources = checkForLocationState.context.resources
                val locationManager = checkForLocationState.locationManager
                val stateMap = mutableMapOf<String, Boolean>()
                //A state is shown while its provider is disabled
                stateMap[resources.getString(R.string.deviceStateLocation)] = !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                stateMap[resources.getString(R.string.deviceStateNetLoc)] = !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                //Set up device state config objects to show or not
                stateMap.forEach { entry ->
                    deviceStates[entry.key]!!.showState = entry.value
                }

                //Send an update so subscribers know something changed
                deviceStatesFlow.tryEmit(deviceStates)

                locationCheckRunning = false
            }
        }
    }

    private fun checkForPowerState() {
        if (!powerCheckRunning) {
            powerCheckRunning = true
            CoroutineScope(Dispatchers.IO).launch {
                // The checker only supplies the Context used for services and strings here.
                val powerContext = checkForDevicePowerState.context
                val power = powerContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                val batteryMonitor = BatteryMonitor.get(powerContext)
                val stateMap = mutableMapOf<String, Boolean>()

                stateMap[powerContext.resources.getString(R.string.deviceStatePowerSave)] = power.isPowerSaveMode //This is TRUE if we are in power save mode
                stateMap[powerContext.resources.getString(R.string.deviceStateLowPower)] = !batteryMonitor.isBatteryOkToRecordDrive //BatteryMonitor is TRUE in a good condition, but we need TRUE if low power

                //Set up device state config objects to show or not
                stateMap.forEach { entry ->
                    deviceStates[entry.key]!!.showState = entry.value
                }

                //Send device state update so subscribers know something changed
                deviceStatesFlow.tryEmit(deviceStates)

                powerCheckRunning = false
            }
        }
    }

}
