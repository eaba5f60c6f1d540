/*
 * FayeEvent carrying a Label together with the name of its channel.
 */
package faye

import events.FayeEvent

class ChannelMessage(
    val channel: String,
    val message: Label
) : FayeEvent()
