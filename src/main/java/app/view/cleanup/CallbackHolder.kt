package app.view.cleanup

/**
 * Callbacks registered on a view, kept in the view's tag and run by [runViewCallbacks].
 */
class CallbackHolder {

    /**
     * Order matters: runViewCallbacks goes through this list from the last entry to the first.
     */
    val callbacks = ArrayList<ViewCallback>()

}
