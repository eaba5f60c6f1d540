/*
 * Resolves a label to its HelpType, or null when no entry matches.
 */
package com.talvario.mobilesdk.crash.internal

internal val helpTypeLookup: (String) -> HelpType? = HelpType.entries
    .associateBy { it.label }
    .let {
        // The map is built once, so each lookup is a single hash get.
        it::get
    }
