package annotations

/**
 * Marks an interface of the SDK's older API and its members. Written from its callers, which read
 * nothing from it.
 */
annotation class InterfaceMarker
