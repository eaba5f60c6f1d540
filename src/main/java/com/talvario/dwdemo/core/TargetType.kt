package com.talvario.dwdemo.core

enum class TargetType {
    DEFAULT, ON_RAMP;

    /**
     * Returns null for null or unmatched names: "on_ramp" gives ON_RAMP, and "x" gives null.
     */
    companion object {
        // Finds the entry whose name matches, ignoring case
        fun fromName(name: String?): TargetType? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
