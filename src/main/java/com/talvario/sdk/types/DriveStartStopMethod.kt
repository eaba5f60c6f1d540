/*
 * Names how a drive began or ended. Gson reads and writes each constant by its lowercase server
 * name. Android parcels carry it as its ordinal, which CREATOR turns back into the constant.
 */
package com.talvario.sdk.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * How a drive was started or stopped (the server's names in the serialized form).
 */
enum class DriveStartStopMethod : Parcelable {
    @SerializedName("manual")
    MANUAL,

    @SerializedName("automatic")
    AUTOMATIC,

    @SerializedName("tag")
    TAG,

    @SerializedName("forced")
    FORCED,

    @SerializedName("low_battery")
    LOW_BATTERY,

    @SerializedName("invalid_location")
    INVALID_LOCATION,

    @SerializedName("user_label")
    USER_LABEL,

    @SerializedName("standby")
    STANDBY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the position is written, so TAG travels as 2. createFromParcel indexes entries with
        // that number, so writer and reader must share this constant order.
        dest.writeInt(ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriveStartStopMethod> = object : Parcelable.Creator<DriveStartStopMethod> {
            override fun createFromParcel(source: Parcel): DriveStartStopMethod = entries[source.readInt()]

            override fun newArray(size: Int): Array<DriveStartStopMethod?> = arrayOfNulls(size)
        }
    }
}
