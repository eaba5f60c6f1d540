/*
 * Stateless ReaderProvider shared through INSTANCE. It reports DrivingMode.AAOS_DRIVING as its
 * enabled state and DrivingState.notDriving as its disabled state, returning the same constants on
 * every call.
 */
package app.sensor;

public final class StateProvider implements ReaderProvider {
    public static final StateProvider INSTANCE ;


    static {
        StateProvider providerState = new StateProvider();

        INSTANCE = providerState;
    }

    @Override
    public StringEnum enabledState() {
        return DrivingMode.AAOS_DRIVING;
    }

    @Override
    public StringEnum disabledState() {
        return DrivingState.notDriving;
    }
}
