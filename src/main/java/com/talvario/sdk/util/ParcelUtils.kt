package com.talvario.sdk.util

import android.os.Parcel

/** A nullable Boolean in a parcel (written from its callers): -1 null, 0 false, 1 true. */
object ParcelUtils {
    @JvmStatic
    fun writeBoolean(parcel: Parcel, value: Boolean?) {
        parcel.writeInt(if (value == null) -1 else if (value) 1 else 0)
    }

    @JvmStatic
    fun readBoolean(parcel: Parcel): Boolean? = when (parcel.readInt()) {
        -1 -> null
        1 -> true
        else -> false
    }
}
