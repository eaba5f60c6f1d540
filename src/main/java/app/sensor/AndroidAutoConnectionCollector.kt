package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AndroidAutoConnectedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an [AndroidAutoConnectedEvent] with a battery info sample for each received intent.
 */
internal class AndroidAutoConnectionCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: BatteryStateFlowProvider
) : FlowCollector<Intent> {
    /**
     * The intent's contents are ignored; each arrival only triggers a battery sample taken at
     * emission time.
     */
    override suspend fun emit(value: Intent) {
        val output = AndroidAutoConnectedEvent(owner.batteryInfo.snapshot())
        downstream.emit(output)
    }
}
