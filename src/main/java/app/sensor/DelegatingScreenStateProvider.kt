/*
 * Implements ScreenStateWrapper by forwarding every call to the given delegate.
 */
package app.sensor

class DelegatingScreenStateProvider(
    private val delegate: ScreenStateWrapper,
) : ScreenStateWrapper by delegate
