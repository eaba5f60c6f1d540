package app.sensor

/**
 * The below-API-level bindings the sensor graph chooses on older devices instead of the newer
 * providers (`InjectFactory` 10 and 18); written from those callers. Both report -1, the heartbeat's
 * "not known" value (assumed: nothing in the tree gives them).
 */
object LegacyProviders {
    /** Below API 28 there is no app standby bucket. */
    @JvmField
    val belowApi28AppStandbyBucketProvider = ApiLevelProvider { -1 }

    /** Below API 30 there is no auto-revoke of permissions. */
    @JvmField
    val belowApi30AutoRevokePermissionChecker = AutoRevokePermissionChecker { -1 }
}
