/*
 * Converts HelpType values to labels and back; unknown labels give null.
 */
package com.talvario.mobilesdk.crash.internal

internal class RoadsideServiceKindLookup {
    val nameLookup: (String) -> HelpType? = HelpType.entries.map { it.label to it }.toMap()::get
    fun roadsideServiceKindToString(kind: HelpType): String? = kind.label
}
