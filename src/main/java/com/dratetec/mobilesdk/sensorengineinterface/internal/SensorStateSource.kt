package com.dratetec.mobilesdk.sensorengineinterface.internal

/** The recording state the host asks of the engine: recording, collecting only, or off. */
enum class SensorStateSource { ON, COLLECT_ONLY, OFF }
