package com.dratetec.mobilesdk.drareria.internal

/**
 * What a state transition asks of the drive uploader: start a drive, end it, or nothing (in the order
 * `DrivingStateController` reads the ordinals: 0 stops the uploads, 1 uploads at drive end).
 */
enum class DrivingStartReason { START_DRIVE, END_DRIVE, NO_CHANGE }
