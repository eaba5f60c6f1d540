package com.dratetec.mobilesdk.sensorengineinterface.internal

/** Whether the engine runs normally, records its input, or plays recorded input back. */
enum class PlaybackMode { NONE, RECORD, PLAYBACK }
