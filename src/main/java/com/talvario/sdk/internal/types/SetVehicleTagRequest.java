/*
 * Immutable request that carries a short vehicle id, a tag MAC address and a challenge string,
 * with a toString that quotes each value.
 */
package com.talvario.sdk.internal.types;

public class SetVehicleTagRequest {

    /**
     * Boxed Long, so a caller may leave it null, and toString then prints 'null'.
     */
    public final Long shortVehicleId;
    public final String tagMacAddress;
    public final String challenge;

    public SetVehicleTagRequest(Long shortVehicleId, String tagMacAddress, String challenge) {
        this.shortVehicleId = shortVehicleId;
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge;
    }

    @Override
    public String toString() {
        // The printed label is SetVehicleTagV2Request, not the class name, so log searches need
        // that text.
        return "SetVehicleTagV2Request{" +
                "shortVehicleId='" + shortVehicleId + '\'' +
                ", tagMacAddress='" + tagMacAddress + '\'' +
                ", challenge='" + challenge + '\'' +
                '}';
    }
}
