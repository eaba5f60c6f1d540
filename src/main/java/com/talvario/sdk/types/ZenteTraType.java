package com.talvario.sdk.types;

/**
 * Which drive detector starts trips: the phone alone, a vehicle tag, an external trigger (with or
 * without a tag), or the unified detector. The server names it by number
 * (`active_drive_detector`).
 */
public enum ZenteTraType {
    PHONE_ONLY(0),
    TAG(1),
    EXTERNAL_ONLY(2),
    EXTERNAL_WITH_TAG(3),
    UNIFIED(4);

    private final int value;

    ZenteTraType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type numbered [value]; PHONE_ONLY for an unknown number. */
    public static ZenteTraType getEnum(int value) {
        for (ZenteTraType type : values()) {
            if (type.value == value) return type;
        }
        return PHONE_ONLY;
    }

    /** The type named [name]; PHONE_ONLY for a missing or unknown name. */
    public static ZenteTraType safeValueOf(String name) {
        if (name != null) {
            for (ZenteTraType type : values()) {
                if (type.name().equalsIgnoreCase(name)) return type;
            }
        }
        return PHONE_ONLY;
    }
}
