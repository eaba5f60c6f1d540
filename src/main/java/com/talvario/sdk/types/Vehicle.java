/*
 * Holds one vehicle record in twenty public fields, which the constructor fills in a single call.
 * equals compares all twenty fields, while hashCode draws on only three of them. toString prints a
 * short subset for logs.
 */
package com.talvario.sdk.types;

import java.util.Date;
import java.util.Objects;

/**
 * One vehicle record of /get_vehicles_v2 (the SDK's Gson names the fields lower_case_with_underscores),
 * as VehicleDb stores it. Written from VehicleDb: the constructor takes its column order.
 */
public class Vehicle {
    public long shortVehicleId;
    public String vehicleId;
    public String registration;
    public String vin;
    public String make;
    public String model;
    public String nickname;
    public float powerRatio;
    /**
     * A null type is kept as it is; equals compares types with ==, so two null types match.
     */
    public VehicleType vehicleType;
    public boolean allowAllDrivers;
    public long primaryDriverShortUserId;
    public int iconId;
    public String policyNumber;
    public String groupId;
    public String tagMacAddress;
    public Date tagLinkDate;
    public boolean tagIsActive;
    public Date effectiveDate;
    public Date expirationDate;
    public Date startRecordingDate;

    /**
     * Each argument is assigned straight to its field with no checks, so the caller's Date objects
     * are shared with this record, not copied.
     */
    public Vehicle(long shortVehicleId, String vehicleId, String registration, String vin, String make, String model,
                   String nickname, float powerRatio, VehicleType vehicleType, boolean allowAllDrivers,
                   long primaryDriverShortUserId, int iconId, String policyNumber, String groupId, String tagMacAddress,
                   Date tagLinkDate, boolean tagIsActive, Date effectiveDate, Date expirationDate, Date startRecordingDate) {
        this.shortVehicleId = shortVehicleId;
        this.vehicleId = vehicleId;
        this.registration = registration;
        this.vin = vin;
        this.make = make;
        this.model = model;
        this.nickname = nickname;
        this.powerRatio = powerRatio;
        this.vehicleType = vehicleType;
        this.allowAllDrivers = allowAllDrivers;
        this.primaryDriverShortUserId = primaryDriverShortUserId;
        this.iconId = iconId;
        this.policyNumber = policyNumber;
        this.groupId = groupId;
        this.tagMacAddress = tagMacAddress;
        this.tagLinkDate = tagLinkDate;
        this.tagIsActive = tagIsActive;
        this.effectiveDate = effectiveDate;
        this.expirationDate = expirationDate;
        this.startRecordingDate = startRecordingDate;
    }

    /** Every field: VehicleDb rewrites a row only when the record differs from the stored one. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) is false, and it admits subclasses.
        if (!(o instanceof Vehicle)) return false;
        Vehicle v = (Vehicle) o;
        // Float.compare rather than == means two NaN ratios count as equal, while 0.0 and -0.0
        // differ.
        return shortVehicleId == v.shortVehicleId && Float.compare(powerRatio, v.powerRatio) == 0
                && allowAllDrivers == v.allowAllDrivers && primaryDriverShortUserId == v.primaryDriverShortUserId
                && iconId == v.iconId && tagIsActive == v.tagIsActive && vehicleType == v.vehicleType
                && Objects.equals(vehicleId, v.vehicleId) && Objects.equals(registration, v.registration)
                && Objects.equals(vin, v.vin) && Objects.equals(make, v.make) && Objects.equals(model, v.model)
                && Objects.equals(nickname, v.nickname) && Objects.equals(policyNumber, v.policyNumber)
                && Objects.equals(groupId, v.groupId) && Objects.equals(tagMacAddress, v.tagMacAddress)
                && Objects.equals(tagLinkDate, v.tagLinkDate) && Objects.equals(effectiveDate, v.effectiveDate)
                && Objects.equals(expirationDate, v.expirationDate) && Objects.equals(startRecordingDate, v.startRecordingDate);
    }

    @Override
    public int hashCode() {
        // All three hashed fields are among those equals compares, so equal vehicles always share
        // a hash. Records that differ only elsewhere, for example in nickname, share a hash but
        // still compare unequal.
        return Objects.hash(shortVehicleId, vehicleId, tagMacAddress);
    }

    @Override
    public String toString() {
        // Prints five fields; registration, VIN, policy number and the dates stay out of the text.
        return "Vehicle{shortVehicleId=" + shortVehicleId + ", vehicleId='" + vehicleId + "', nickname='" + nickname
                + "', tagMacAddress='" + tagMacAddress + "', tagIsActive=" + tagIsActive + '}';
    }
}
