/*
 * Has no members, and its private constructor stops instances from being made.
 */
package com.talvario.realtimealert.cvariant;

public final class ResourceIds {

    private ResourceIds() {
    }
}
