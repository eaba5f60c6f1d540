/*
 * Same label-to-CrashStage lookup, held once in a singleton object.
 */
package com.talvario.mobilesdk.crash.internal

object EnumByCodeHolderAlt {

    val byCodeLookup: EnumByCodeLookupFunctionAlt = EnumByCodeLookupFunctionAlt(
        CrashStage.values().map { it.label to it }.toMap()
    )

}
