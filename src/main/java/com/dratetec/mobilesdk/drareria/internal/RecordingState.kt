package com.dratetec.mobilesdk.drareria.internal

/** Recording state of the engine as set by the SDK and the state machine. */
enum class RecordingState { NULL, OFF, ON, COLLECT_ONLY, UPLOAD_ONLY, PAUSE, START, APPLYING, CONFIGURED }
