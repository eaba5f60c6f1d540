/*
 * Maps NoLocationState to a tri-state count. It returns 1 when the state is available and enabled,
 * 0 when it is available but disabled, and -1 whenever it is unavailable, whatever isEnabled says.
 */
package app.sensor

class NetworkStateProvider(
    private val noLoManager: TripStateSource,
) : CountProvider {
    override fun getCount(): Int {
        val state: NoLocationState = noLoManager.getState()
        val isAvailable: Boolean = state.isAvailable
        val isEnabled: Boolean = state.isEnabled
        return if (isAvailable && isEnabled) {
            1
        } else if (isAvailable && !isEnabled) {
            0
        } else {
            -1
        }
    }
}
