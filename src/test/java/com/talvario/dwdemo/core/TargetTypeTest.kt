/*
 * Checks TargetType.fromName: a lower-case name matches its constant, and an unknown name or null
 * gives null instead of throwing.
 */
package com.talvario.dwdemo.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TargetTypeTest {
    @Test
    fun fromNameIgnoresCaseAndRejectsUnknownNames() {
        assertEquals(TargetType.ON_RAMP, TargetType.fromName("on_ramp"))
        assertNull(TargetType.fromName("x"))
        assertNull(TargetType.fromName(null))
    }
}
