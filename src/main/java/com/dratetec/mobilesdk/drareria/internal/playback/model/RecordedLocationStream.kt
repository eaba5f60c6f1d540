package com.dratetec.mobilesdk.drareria.internal.playback.model

/**
 * The location stream a recorded location came from; playback routes stream B (and locations
 * without a stream) and stream C to different consumers.
 */
enum class RecordedLocationStream {
    B,
    C,
}
