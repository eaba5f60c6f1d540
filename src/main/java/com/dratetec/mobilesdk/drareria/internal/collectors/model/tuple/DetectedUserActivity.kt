package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

/** One detected activity and its confidence (0..100). */
data class DetectedUserActivity(val type: DetectedActivityType, val confidence: Int)
