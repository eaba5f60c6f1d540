/*
 * Launches a SendDataLambda job in the channel's own scope before sending the data, then cancels
 * that job once send returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

internal class ChannelForwarder<T>(
    private val channel : T,
    private val tag: String
) where T : CoroutineScope,T : SendChannel<Any?>{
    suspend fun forward(data : Any?){
        val job = channel.launch(block = SendDataLambda(tag))
        channel.send(data)
        job.cancel()
    }


}
