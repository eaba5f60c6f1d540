package com.dratetec.mobilesdk.drareria.internal.playback.model

/**
 * The "header" of a recording: when it started (nano time and elapsed millis), and the platform
 * and format version that playback accepts.
 */
data class RecordingHeader(
    private val recordingStartedAt: Long,
    private val recordingStartedAtMillis: Long,
    val platform: String = "Android",
    val version: Int = 1,
) {
    fun getStartNanoTime(): Long = recordingStartedAt

    fun getStartElapsedMillis(): Long = recordingStartedAtMillis
}
