package app.sensor;

/**
 * The recording states of the engine's own drive detection (manual, NoLo, OneCmt and UBI); the
 * other states stand in DrivingMode and DrivingState.
 */
public final class DetectionState extends StringEnum {
    public static final DetectionState manual = new DetectionState("MANUAL");
    public static final DetectionState noloCooldown = new DetectionState("NOLO_COOLDOWN");
    public static final DetectionState noloDriving = new DetectionState("NOLO_DRIVING");
    public static final DetectionState noloStill = new DetectionState("NOLO_STILL");
    public static final DetectionState oneCmtNotDriving = new DetectionState("ONE_CMT_NOT_DRIVING");
    public static final DetectionState ubiCooldown = new DetectionState("UBI_COOLDOWN");
    public static final DetectionState ubiGeofencing = new DetectionState("UBI_GEOFENCING");
    public static final DetectionState ubiRequesting = new DetectionState("UBI_REQUESTING");
    // The same states under the names some callers use.
    public static final DetectionState UBI_GEOFENCING = ubiGeofencing;
    public static final DetectionState UBI_REQUESTING = ubiRequesting;

    public DetectionState(String value) {
        super(value);
    }
}
