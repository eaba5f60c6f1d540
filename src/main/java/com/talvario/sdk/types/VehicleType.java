package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle's type, stored by VehicleDb as its code (the position here; -1 for none). The names
 * are those of the app's SdkVehicleType.
 */
public enum VehicleType {
    @SerializedName(value = "CAR", alternate = {"car", "Car"})
    CAR,
    @SerializedName(value = "MOTORCYCLE", alternate = {"motorcycle", "Motorcycle"})
    MOTORCYCLE;

    public static int getVehicleTypeCode(VehicleType type) {
        return type == null ? -1 : type.ordinal();
    }

    public static VehicleType getVehicleType(int code) {
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
