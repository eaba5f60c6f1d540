package com.dratetec.mobilesdk.drareria.internal

/** Written from its callers (the collectors' error logs): the sensor listener's registration returned false. */
class ListenerRegistrationException(message: String? = null) : Exception(message)
