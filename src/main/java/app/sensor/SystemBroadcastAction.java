/*
 * Names six Android system broadcast actions as shared constants, each wrapping the platform's
 * intent action string. They cover battery changes, device idle mode, power-save mode, car mode,
 * power disconnection and location provider changes.
 */
package app.sensor;

public final class SystemBroadcastAction extends NamedAction {
    public static final SystemBroadcastAction batteryChanged = new SystemBroadcastAction("android.intent.action.BATTERY_CHANGED");
    public static final SystemBroadcastAction deviceIdleModeChanged = new SystemBroadcastAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
    public static final SystemBroadcastAction enterCarMode = new SystemBroadcastAction("android.app.action.ENTER_CAR_MODE");
    public static final SystemBroadcastAction powerDisconnected = new SystemBroadcastAction("android.intent.action.ACTION_POWER_DISCONNECTED");
    public static final SystemBroadcastAction powerSaveModeChanged = new SystemBroadcastAction("android.os.action.POWER_SAVE_MODE_CHANGED");
    public static final SystemBroadcastAction providersChanged = new SystemBroadcastAction("android.location.PROVIDERS_CHANGED");

    /**
     * The constructor is public, so actions beyond these constants can be created from any string.
     */
    public SystemBroadcastAction(String value) {
        super(value);
    }
}
