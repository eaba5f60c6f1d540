package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** Battery level sample (0..1). */
data class Battery(val level: Float) : BaseData(), StateAffecting
