package com.dratetec.mobilesdk.drareria.internal

/** The transition's drive action; the same values as [DrivingStartReason]. */
typealias DriveAction = DrivingStartReason
