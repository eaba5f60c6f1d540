package app.sensor

/**
 * The auto-revoke permission state the heartbeat reports (`HeartbeatInfoProvider`'s
 * `autoPermRemoval`); written from its callers.
 */
fun interface AutoRevokePermissionChecker {
    fun status(): Int
}
