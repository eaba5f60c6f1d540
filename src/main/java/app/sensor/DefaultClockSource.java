/*
 * Exposes a shared SensorState instance through the static instance field.
 */
package app.sensor;

public final class DefaultClockSource extends SensorState {

    public static final DefaultClockSource instance = new DefaultClockSource();
}
