package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

/** Direction of an activity transition. */
enum class UserActivityTransitionType { ENTER, EXIT }
