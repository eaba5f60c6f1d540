package app.sensor

/**
 * Supplies a flow of name-keyed snapshot maps, and their values may be null.
 */
interface SnapshotProvider {
    val snapshotFlow: kotlinx.coroutines.flow.StateFlow<Map<String, Any?>>
}

/** The same provider under the name its implementer and the hub cases use. */
typealias SdkConfiguration2 = SnapshotProvider
