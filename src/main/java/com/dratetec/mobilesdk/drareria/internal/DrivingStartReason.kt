package com.dratetec.mobilesdk.drareria.internal

/** What a state transition asks of the drive uploader: start a drive, end it, or nothing. */
enum class DrivingStartReason { NO_CHANGE, START_DRIVE, END_DRIVE }
