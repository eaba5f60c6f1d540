/*
 * Named driving-mode constants, each carrying its string name through StringEnum. The constructor
 * is public, so these seven objects are not the only DrivingMode instances that can exist.
 */
package app.sensor;

public final class DrivingMode extends StringEnum {
    public static final DrivingMode AAOS_DRIVING = new DrivingMode("AAOS_DRIVING");
    public static final DrivingMode UBI_DRIVING = new DrivingMode("UBI_DRIVING");
    public static final DrivingMode EXT_DRIVING = new DrivingMode("EXT_DRIVING");
    public static final DrivingMode EXT_NOT_DRIVING = new DrivingMode("EXT_NOT_DRIVING");
    public static final DrivingMode NOLO_MOVING = new DrivingMode("NOLO_MOVING");
    public static final DrivingMode ONE_CMT_DRIVING = new DrivingMode("ONE_CMT_DRIVING");
    public static final DrivingMode UBI_WARMUP = new DrivingMode("UBI_WARMUP");

    public DrivingMode(String str) {
        super(str);
    }
}
