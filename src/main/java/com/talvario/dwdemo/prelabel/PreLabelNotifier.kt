/*
 * Posts, removes and sets up the channel for the pre-label notification.
 */
package com.talvario.dwdemo.prelabel

interface PreLabelNotifier {
    fun createChannel()
    fun sendNotification()
    fun dismiss()
}
