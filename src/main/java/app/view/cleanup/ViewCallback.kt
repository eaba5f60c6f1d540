/*
 * A single action stored in a view's CallbackHolder and run by runViewCallbacks.
 */
package app.view.cleanup

interface ViewCallback {
    fun run()

}
