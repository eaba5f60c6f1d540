package com.talvario.sdk.btpersistentscan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScanType
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.util.TagUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * we want to "plant" a scan on actions that should replant that scan.
 * those can be things like the SDK getting foregrounded, sdk getting notified that an activity has happened (in or out of vehicle)
 * 1) listen for important events through an IntentFilter.  Also listen for a list of global events like a bluetooth adapter state change
 * in onReceive, send the action name to a debouncer.
 * debounced actions are received and start a scan for every registered scan type
 */
internal class BtReactivePlanterImpl(
    private val btScan8ConnectionUtility: BtScan8ConnectionUtility,
    private val context: Context,
    private val localBroadcastManager: LocalBroadcastManager,
    @GlobalScope private val scope: CoroutineScope,
) : BtReactivePlanter {
    companion object {
        private const val TAG = "BtReactivePlanter"
    }
    /**
     * Lazy, so no receiver is created until the first startListening.
     */
    private val globalReceiver by lazy { createReceiver() }
    private val localReceiver by lazy { createReceiver() }
    private var listening = false
    private val scanTypes = mutableSetOf<BtScanType>()
    /**
     * A buffer of one lets tryEmit in onReceive succeed without suspending while the collector is
     * busy; if the buffer is full, tryEmit returns false and that action is dropped.
     */
    private val actionFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        run()
    }

    private fun createReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.let { action ->
                CLog.v(TAG, "Sending $action")
                actionFlow.tryEmit(action)
            }
        }
    }

    fun run() {
        scope.launch {
            // A burst of actions less than 2 s apart collapses into one replant, which sees only
            // the last action of the burst.
            actionFlow
                .debounce(2_000)
                .collect { action ->
                    CLog.i(TAG, "Received $action")
                    // When scanning is not allowed, the debounced action is consumed and nothing
                    // retries it.
                    if (!TagUtils.canBtScan(context)) {
                        return@collect
                    }
                    // replant a scan for every registered scan type
                    for (btScanType in synchronized(this@BtReactivePlanterImpl) { scanTypes.toList() }) {
                        btScan8ConnectionUtility.startScan(btScanType)
                    }
                }
        }
    }

    @Synchronized
    override fun startListening(btScanType: BtScanType) {
        scanTypes.add(btScanType)
        // Receivers are registered once, however many scan types are added; the listening flag
        // keeps a second startListening from registering them again.
        if (!listening) {
            val filter = IntentFilter().apply {
                addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED")
                addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND")
                addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED")
                addAction("com.talvario.action.ACTION_BT_AUTO")
                addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")
            }
            localBroadcastManager.registerReceiver(localReceiver, filter)

            context.registerReceiver(globalReceiver, IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            })
            listening = true
            CLog.i(TAG, "Listening for replant events")
        } else {
            CLog.v(TAG, "Receiver already active")
        }
    }

    @Synchronized
    override fun stopListening(btScanType: BtScanType) {
        scanTypes.remove(btScanType)
        // Receivers stay registered until the last scan type is removed; removing a type that was
        // never added changes nothing.
        if (scanTypes.isEmpty() && listening) {
            localBroadcastManager.unregisterReceiver(localReceiver)
            context.unregisterReceiver(globalReceiver)
            listening = false
            CLog.i(TAG, "Stopped listening for replant events")
        } else {
            CLog.v(TAG, "No active receiver or other scan types active")
        }
    }
}
