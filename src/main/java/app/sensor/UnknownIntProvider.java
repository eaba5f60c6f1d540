/*
 * Returns -1 from every getValue call, and holds no state.
 */
package app.sensor;

public final class UnknownIntProvider implements IntValueProvider {
    @Override
    public final int getValue() {
        return -1;
    }
}
