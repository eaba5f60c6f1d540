/*
 * Holds a layout payload with its listener, activity monitor, action runner and two nullable
 * values; here config is the IntCallback and settings the Dispatcher.
 */
package app.layout2

import app.monitor.AppActivityMonitor
import app.sensor.IntCallback
import app.ui.listeners.Dispatcher
import com.urbanairship.android.layout.environment.m_2
import com.urbanairship.android.layout.info.k_2
import com.urbanairship.iam.adapter.layout.LayoutListener

class LayoutHandle(
    val payload: k_2,
    val listener: LayoutListener,
    val inAppActivityMonitor: AppActivityMonitor,
    val actionRunner: m_2,
    val config: IntCallback?,
    val settings: Dispatcher?
)
