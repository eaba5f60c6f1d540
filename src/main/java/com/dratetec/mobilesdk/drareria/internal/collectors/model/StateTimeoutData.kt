package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** The current state's timeout ran out at [timestampNanos]. */
data class StateTimeoutData(val timestampNanos: Long) : BaseData(), StateAffecting
