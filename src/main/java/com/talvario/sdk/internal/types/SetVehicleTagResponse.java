/*
 * Immutable response to setting a vehicle tag. It carries the vehicle id, the tag MAC address, two
 * optional capability flags and a list of instruction maps, and it extends AppServerResponse. A
 * second, no-argument constructor yields an instance with empty defaults.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;
import java.util.Map;

public class SetVehicleTagResponse extends AppServerResponse {

    public final long shortVehicleId;
    public final String tagMacAddress;
    /**
     * Boxed Boolean, so null is possible and distinct from false for both capability flags.
     */
    public final Boolean supportsBlink;
    public final Boolean supportsBeep;
    /**
     * Each instruction is a map from string keys to string values, and the list itself may be
     * null.
     */
    public final List<Map<String, String>> instructions;

    public SetVehicleTagResponse(long shortVehicleId, String tagMacAddress, Boolean supportsBlink, Boolean supportsBeep, List<Map<String, String>> instructions) {
        this.shortVehicleId = shortVehicleId;
        this.tagMacAddress = tagMacAddress;
        this.supportsBlink = supportsBlink;
        this.supportsBeep = supportsBeep;
        this.instructions = instructions;
    }

    @Override
    public String toString() {
        return "SetVehicleTagV2Response{" +
                "shortVehicleId='" + shortVehicleId + '\'' +
                ", tagMacAddress='" + tagMacAddress + '\'' +
                ", supportsBlink=" + supportsBlink +
                ", supportsBeep=" + supportsBeep +
                ", instructions=" + instructions +
                '}';
    }

    /**
     * Java requires every final field to be assigned in each constructor, so this one sets the id
     * to 0 and every reference field to null.
     */
    public SetVehicleTagResponse() {
        shortVehicleId = 0L;
        tagMacAddress = null;
        supportsBlink = null;
        supportsBeep = null;
        instructions = null;
    }
}
