/*
 * Describes a primary and a backup circular geofence, each with its own radius, request id and
 * response time. The no-argument constructor fills in radii of 100 m and 500 m and fixed request
 * ids. Equality, hashing and the text form cover all six values.
 */
package app.sensor

class GeofenceConfiguration(
    val circularRadiusMeters: Float,
    val backupCircularRadiusMeters: Float,
    val requestId: String,
    val backupRequestId: String
) : SensorConfig() {
    /**
     * Both response times are 30,000 ms in every instance, so they never make two configurations
     * differ in equals or hashCode.
     */
    val notificationResponseTimeMs: Int = 30000
    val backupNotificationResponseTimeMs: Int = 30000

    constructor() : this(
        circularRadiusMeters = 100f,
        backupCircularRadiusMeters = 500f,
        requestId = "TMO_GEOFENCE",
        backupRequestId = "TMO_GEOFENCE_BACKUP"
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeofenceConfiguration) return false
        // Float.compareTo is used rather than ==, so two NaN radii count as equal while 0.0 and
        // -0.0 do not.
        return circularRadiusMeters.compareTo(other.circularRadiusMeters) == 0 &&
               backupCircularRadiusMeters.compareTo(other.backupCircularRadiusMeters) == 0 &&
               notificationResponseTimeMs == other.notificationResponseTimeMs &&
               backupNotificationResponseTimeMs == other.backupNotificationResponseTimeMs &&
               requestId == other.requestId &&
               backupRequestId == other.backupRequestId
    }

    override fun hashCode(): Int {
        var res = circularRadiusMeters.hashCode() * 31
        res = HashHelpers.updateFloatHash(backupCircularRadiusMeters, res)
        res = HashHelpers.updateIntHash(notificationResponseTimeMs, res)
        res = HashHelpers.updateIntHash(backupNotificationResponseTimeMs, res)
        res = CoreUtils.combineStringHash(res, requestId)
        return backupRequestId.hashCode() + res
    }

    override fun toString(): String {
        return "GeofenceConfiguration(circularRadiusMeters=$circularRadiusMeters, backupCircularRadiusMeters=$backupCircularRadiusMeters, " +
               "notificationResponseTimeMs=$notificationResponseTimeMs, backupNotificationResponseTimeMs=$backupNotificationResponseTimeMs, " +
               "requestId=$requestId, backupRequestId=$backupRequestId)"
    }
}
