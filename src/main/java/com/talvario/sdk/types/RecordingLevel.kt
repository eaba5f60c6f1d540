/*
 * A two-step recording level that crosses Android parcels as its ordinal: writeToParcel writes 0
 * for LOW or 1 for HIGH, and CREATOR indexes entries with the int it reads back.
 */
package com.talvario.sdk.types

import android.os.Parcel
import android.os.Parcelable

/**
 * LOW while idle, HIGH while a trip records.
 */
enum class RecordingLevel : Parcelable {
    LOW,
    HIGH;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingLevel> = object : Parcelable.Creator<RecordingLevel> {
            override fun createFromParcel(source: Parcel): RecordingLevel = entries[source.readInt()]

            override fun newArray(size: Int): Array<RecordingLevel?> = arrayOfNulls(size)
        }
    }
}
