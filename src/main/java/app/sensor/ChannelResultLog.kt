package app.sensor

import kotlinx.coroutines.channels.ChannelResult

/** Logs a failed `trySend` under [logSource] (written from its caller, `FusedLocationCallback`). */
infix fun ChannelResult<*>.logFailure(logSource: String) = MetadataDecoder.logTrySendFailure(logSource, this)
