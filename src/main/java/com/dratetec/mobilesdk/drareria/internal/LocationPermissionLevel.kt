package com.dratetec.mobilesdk.drareria.internal

/**
 * The location permission the app holds (`LocationPermissionProvider`). Written from its callers:
 * the heartbeat maps ordinals 0 and 1 to -1, 2 to 0 and 3 to 1, so there are four levels below
 * APPROXIMATE's place; the first one's name (`UNKNOWN`) is assumed, nothing in the tree gives it.
 */
enum class LocationPermissionLevel { UNKNOWN, DENIED, APPROXIMATE, PRECISE }
