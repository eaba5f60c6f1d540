package com.talvario.sdk.util

import com.talvario.sdk.types.Version
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tag firmware versions: a release is newer than its betas, betas order by letter, another app id never counts as older. */
class VersionCompareTest {
    private fun v(major: Int, minor: Int, beta: Int, appId: Int = 1) =
        Version(appId.toShort(), major.toShort(), minor.toShort(), beta.toShort())

    @Test
    fun releaseBeatsItsBetas() {
        assertEquals(1, versionCompare(v(13, 0, 0), v(13, 0, 2)))
        assertEquals(-1, versionCompare(v(13, 0, 1), v(13, 0, 0)))
        assertEquals(-1, versionCompare(v(13, 0, 1), v(13, 0, 2)))
        assertEquals(-1, versionCompare(v(12, 9, 0), v(13, 0, 1)))
        assertEquals(0, versionCompare(v(13, 1, 0), v(13, 1, 0)))
        assertEquals(1, versionCompare(v(1, 0, 0, appId = 2), v(9, 0, 0)))
    }
}
