package com.talvario.sdk.internal.util

internal object StringUtils {

    /**
     * Parse string in format "key a, key b, key  c" into set of string ["key a", "key b", "key c"]
     */
    fun parseStringToSetOfStrings(input: String): Set<String> {
        // Blank segments are dropped and repeats merge, e.g. "a, ,a" gives {"a"}.
        return input.split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
    }
}
