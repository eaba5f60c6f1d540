package com.talvario.mobilesdk.crash.internal

/** Room type converter for the crash table's confirmed column: TriageStatus stored by its value. */
internal class CrashConfirmationConverter {
    private val index = TriageStatusIndex()

    /** An unknown stored value gives null. */
    fun fromValue(value: String): TriageStatus? = index.triageStatusLookup(value)

    fun TriageStatus.getString(): String = value
}
