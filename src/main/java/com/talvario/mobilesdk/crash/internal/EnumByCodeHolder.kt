/*
 * Builds a lookup from CrashStage label strings to CrashStage values.
 */
package com.talvario.mobilesdk.crash.internal

class EnumByCodeHolder {

    /**
     * On duplicate labels, toMap keeps the last enum constant.
     */
    val byCodeLookup: EnumByCodeLookupFunction = EnumByCodeLookupFunction(
        CrashStage.values().map { it.label to it }.toMap()
    )

}
