package com.talvario.sdk.internal.tag

import H8.b

enum class MuleDelayReason {

    @b("MULE_TAG")
    NO_DELAY_STD,

    @b("BG_MULE_TAG")
    NO_DELAY_BG,
    @b("MULE_TAG_DELAY")
    DELAY,
    @b("MULE_TAG_IN_IGNORE_LIST")
    IN_IGNORE_LIST,
    @b("MULE_TAG_DAILY_BYTE_LIMIT_REACHED")
    DAILY_BYTE_LIMIT_REACHED,
    MULE_MODE_DISABLED,
    MULE_BG_RESTRICTED_MODE_DISABLED,
    UNKNOWN
}
