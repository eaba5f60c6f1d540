package com.dratetec.mobilesdk.sensorengineinterface.internal

/** The driving state the host reports to the engine by hand (manual recording). */
enum class DrivingState { DRIVING, NOT_DRIVING }
