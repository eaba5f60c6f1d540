package com.talvario.sdk.internal.types

/**
 * Which phone-only drive detector runs: the legacy one or the unified one.
 */
enum class PhoneOnlyZenteTraType {
    LEGACY,
    UNIFIED;

    companion object {
        /** The type named [name]; UNIFIED for a missing or unknown name. */
        @JvmStatic
        fun safeValueOf(name: String?): PhoneOnlyZenteTraType =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNIFIED
    }
}
