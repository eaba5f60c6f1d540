package com.talvario.sdk.internal.types

import com.talvario.sdk.types.ZenteTraType

/**
 * True for the detectors that work with a vehicle tag (TAG and EXTERNAL_WITH_TAG, the two the
 * filter-engine listener and the BT8 bootstrapper count as tag-based). Written from
 * AnomalyListener, its caller.
 */
fun ZenteTraType.isTagUser(): Boolean = this == ZenteTraType.TAG || this == ZenteTraType.EXTERNAL_WITH_TAG
