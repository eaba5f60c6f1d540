package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.SendChannel

/**
 * Demands a method that pipes data directly to a given channel.
 */
interface CollectorSource {
    /**
     * Get the data stream from this object.
     */
    fun openCollector(channel: SendChannel<BaseData>): CollectorConnection
}
