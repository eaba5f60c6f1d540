package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** The phone connected to Android Auto; [batteryLevel] is the battery sample at that time. */
data class AndroidAutoConnectedEvent(val batteryLevel: Any?) : BaseData(), StateAffecting
