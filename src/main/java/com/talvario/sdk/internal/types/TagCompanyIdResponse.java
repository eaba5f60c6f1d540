/*
 * Wraps a single short tag company id taken from a response.
 */
package com.talvario.sdk.internal.types;

public class TagCompanyIdResponse {

    public final short tagCompanyId;

    /**
     * Unboxing a null Short here throws NullPointerException.
     */
    public TagCompanyIdResponse(Short tagCompanyId) {
        this.tagCompanyId = tagCompanyId;
    }

    @Override
    public String toString() {
        return "TagCompanyIdResponse{" +
                "tagCompanyId=" + tagCompanyId +
                '}';
    }

    public TagCompanyIdResponse() {
        // The no-argument form defaults the id to 0.
        tagCompanyId = 0;
    }
}
