/*
 * Holds the inputs for showing a layout as read-only properties and does no work itself; two
 * values are nullable, and onDisplay takes two nullable values.
 */
package app.layout2

import app.monitor.AppActivityMonitor
import app.sensor.IntCallback
import app.ui.listeners.Dispatcher
import com.urbanairship.android.layout.environment.m_2
import com.urbanairship.android.layout.info.k_2
import com.urbanairship.iam.adapter.layout.LayoutListener

class LayoutDisplayRequest(
    val payload: k_2,
    val activityMonitor: AppActivityMonitor,
    val listener: LayoutListener,
    val actionRunner: m_2,
    val config: Dispatcher?,
    val options: IntCallback?,
    val onDisplay: (Any?, Any?) -> Any?
)
