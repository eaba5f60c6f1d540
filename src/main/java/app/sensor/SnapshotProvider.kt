package app.sensor

/**
 * Supplies a flow of name-keyed snapshot maps, and their values may be null.
 */
interface SnapshotProvider {
    fun getSnapshotFlow(): kotlinx.coroutines.flow.StateFlow<Map<String, Any?>>
}
