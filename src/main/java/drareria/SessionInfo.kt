/*
 * Pairs a device id with a driver id.
 */
package drareria

data class SessionInfo(
        val deviceId: String,
        val driverId: String
)
