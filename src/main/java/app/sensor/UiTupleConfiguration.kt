package app.sensor

/**
 * The UI collector's configuration (`ScreenAwareFlowProvider`): the screen state is observed over a
 * window of [windowSeconds] seconds. Written from its callers; every caller takes the default, whose
 * value nothing in the tree gives (1 s assumed, as `ScreenConfiguration`'s fixed seconds).
 */
data class UiTupleConfiguration(val windowSeconds: Long = 1L) : TupleConfiguration()
