/*
 * Defines three fixed driving states as shared constants, each wrapping the string value it hands
 * to StringEnum.
 */
package app.sensor;

public final class DrivingState extends StringEnum {
    public static final DrivingState notDriving = new DrivingState("AAOS_NOT_DRIVING");
    public static final DrivingState ubiMoving = new DrivingState("UBI_MOVING");
    public static final DrivingState paused = new DrivingState("PAUSED");

    public DrivingState(String value) {
        super(value);
    }
}
