package com.talvario.sdk.tuple

/**
 * A record written inside another one (as the device block of the config tuple), not on its own.
 * Written from its implementer, `DeviceTuple`.
 */
interface Tuple
