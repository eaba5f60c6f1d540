package com.talvario.mobilesdk.crash.internal

/** Room type converter for the crash table's crashEscalationStateEntity column: CrashStage stored by its label. */
internal class CrashEscalationStateConverter {
    private val holder = EnumByCodeHolder()

    /** An unknown stored label gives null. */
    fun fromValue(value: String?): CrashStage? = holder.byCodeLookup(value)

    fun CrashStage.getString(): String = label
}
