/*
 * Resolves a raw string value to its TriageStatus, or null when unknown.
 */
package com.talvario.mobilesdk.crash.internal

class TriageStatusIndex {
    /**
     * Every instance builds its own map from all entries.
     */
    val triageStatusLookup: (String) -> TriageStatus? = TriageStatus.entries
        .associateBy { it.value }
        .let {
            it::get
        }
}
