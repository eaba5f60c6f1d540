/*
 * Lists reasons for a mule connection decision; the annotations set the names Gson writes and
 * reads.
 */
package com.talvario.sdk.internal.tag

import com.google.gson.annotations.SerializedName

enum class MuleDelayReason {

    @SerializedName("MULE_TAG")
    NO_DELAY_STD,

    @SerializedName("BG_MULE_TAG")
    NO_DELAY_BG,
    @SerializedName("MULE_TAG_DELAY")
    DELAY,
    @SerializedName("MULE_TAG_IN_IGNORE_LIST")
    IN_IGNORE_LIST,
    @SerializedName("MULE_TAG_DAILY_BYTE_LIMIT_REACHED")
    DAILY_BYTE_LIMIT_REACHED,
    /**
     * These three have no annotation, so Gson uses their constant names.
     */
    MULE_MODE_DISABLED,
    MULE_BG_RESTRICTED_MODE_DISABLED,
    UNKNOWN
}
