/*
 * Immutable snapshot of four integer permission values that Gson serializes under the snake_case
 * keys annotated on each field, with value equality, hashing and a readable string over all four.
 */
package app.sensor;

import app.format.ToStringHelper;
import com.google.gson.annotations.SerializedName;

public final class PermissionState {
    /**
     * Gson reads and writes each field under its annotated key rather than the Java field name.
     * Renaming a field leaves the format unchanged, while changing a key changes it.
     */
    @SerializedName("gps_loc")
    private final int gpsPermission;
    @SerializedName("activity_perm")
    private final int activityPermission;
    @SerializedName("phone_call_perm")
    private final int phonePermission;
    @SerializedName("bluetooth_perm")
    private final int bluetoothPermission;

    public final int getGpsPermission() {
        return this.gpsPermission;
    }

    public final int getActivityPermission() {
        return this.activityPermission;
    }

    public final int getPhonePermission() {
        return this.phonePermission;
    }

    public final int getBluetoothPermission() {
        return this.bluetoothPermission;
    }

    public PermissionState(int gpsPermission, int activityPermission, int phonePermission, int bluetoothPermission) {
        this.gpsPermission = gpsPermission;
        this.activityPermission = activityPermission;
        this.phonePermission = phonePermission;
        this.bluetoothPermission = bluetoothPermission;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder("PermissionState(gpsPermission=")).append(this.gpsPermission).append(", activityPermission=").append(this.activityPermission).append(", phonePermission=").append(this.phonePermission).append(", bluetoothPermission=");
        return ToStringHelper.appendAndClose(builder, this.bluetoothPermission, ')');
    }

    @Override
    public int hashCode() {
        // Starts from the GPS value's hash times 31, passes the running result through one helper
        // call each for activity and phone, and adds the Bluetooth hash last. For an int,
        // Integer.hashCode is the value itself.
        int result = Integer.hashCode(this.gpsPermission) * 31;
        result = MetadataDecoder.hashInt(this.activityPermission, result);
        result = MetadataDecoder.hashInt(this.phonePermission, result);
        return result + Integer.hashCode(this.bluetoothPermission);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PermissionState)) {
            return false;
        } else {
            PermissionState that = (PermissionState)other;
            // Fields are compared in the same order they are hashed, and the first mismatch
            // returns false.
            if (this.gpsPermission != that.gpsPermission) {
                return false;
            } else if (this.activityPermission != that.activityPermission) {
                return false;
            } else if (this.phonePermission != that.phonePermission) {
                return false;
            } else {
                return this.bluetoothPermission == that.bluetoothPermission;
            }
        }
    }
}
