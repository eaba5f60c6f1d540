package app.sensor

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

/**
 * The channel calls of SensorChangeListener and PabloEventSink (Java, which cannot call trySend or take its
 * ChannelResult directly): the result is passed boxed.
 */
object SensorHelpers {
    @JvmStatic
    fun trySend(channel: SendChannel<Any?>, element: Any?): Any = channel.trySend(element)

    @JvmStatic
    fun checkTrySendResult(logSource: String, channelResult: Any?) {
        MetadataDecoder.logTrySendFailure(logSource, channelResult as ChannelResult<*>)
    }

    @JvmStatic
    fun checkSendResult(logSource: String, channelResult: Any?) {
        MetadataDecoder.logSendFailure(logSource, channelResult as ChannelResult<*>)
    }

    /** Whether a boxed trySend result is a success (PabloEventSink's check before it falls back to send). */
    @JvmStatic
    fun isSuccess(channelResult: Any?): Boolean = (channelResult as ChannelResult<*>).isSuccess
}
