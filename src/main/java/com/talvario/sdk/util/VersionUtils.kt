package com.talvario.sdk.util

import com.talvario.sdk.types.Version

/** Compares two version objects, including the beta suffix (like 13, 13a, 13b, ...)
 * @return -1 if v1 < v2, 0 if equal, 1 if v1 > v2 or if appIds differ
 * */
fun versionCompare(
    v1: Version,
    v2: Version
): Int {
    if (v1.appId != v2.appId) return 1
    if (v1.major < v2.major) return -1
    if (v1.major > v2.major) return 1
    if (v1.minor < v2.minor) return -1
    if (v1.minor > v2.minor) return 1
    if (v1.beta == v2.beta) return 0

    // release version > beta version
    if (v2.beta == 0.toShort()) return -1
    if (v1.beta == 0.toShort()) return 1

    // both are betas
    return if (v1.beta < v2.beta) -1 else 1
}
