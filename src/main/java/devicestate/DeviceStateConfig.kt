/*
 * Pairs a device state with a mutable show flag, an optional Intent and a notification count.
 */
package devicestate

import android.content.Intent
import com.talvario.cmtfoundation.api.deviceState.DeviceStates

internal data class DeviceStateConfig(
  private val state: DeviceStates,
  var showState: Boolean,
  val intent: Intent? = null,
  private val notificationCount: Int = 0
)
