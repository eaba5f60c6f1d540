package com.dratetec.mobilesdk.drareria.internal

/** Why a heartbeat was recorded; stored in the heartbeat's `reason` column. */
enum class HeartbeatReason {
    FIRST_LAUNCH, PERM_CHANGE_LOC, PERM_CHANGE_ACTIVITY, PERM_CHANGE_PHONE, PERM_CHANGE_BLUETOOTH, POWERED, DAILY, UNKNOWN
}

/** The same reason under the names the session listener and its implementers take it by (the heartbeat trigger handles it). */
typealias SessionEvent = HeartbeatReason

typealias EventRequest = HeartbeatReason

typealias PendingCallbacks = HeartbeatReason
