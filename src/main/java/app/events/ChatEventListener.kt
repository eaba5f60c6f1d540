/*
 * Callback interface whose single method receives no event argument.
 */
package app.events

interface ChatEventListener {
    fun onEvent()
}
