package com.dratetec.mobilesdk.drareria.internal

/** The wakeup handler's name for the reason a wakeup receiver gives. */
typealias WakeupTrigger = WakeupReason
