/*
 * Builds a write-request JSON with getWriteRequestJson and checks that getTypeFromJson reads back
 * COMMAND when isCommand is true and WRITE when it is false.
 */
package com.talvario.sdk.bluetooth

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class BtJSONUtilTest {
    private fun writeType(isCommand: Boolean) = getTypeFromJson(JsonParser.parseString(
        getWriteRequestJson("AA", "BB", 1, 2, 7, isCommand, byteArrayOf(1))).asJsonObject)

    @Test
    fun aCommandIsSentAsACommandAndAPlainWriteAsAWrite() {
        assertEquals(BtMessageType.COMMAND, writeType(true))
        assertEquals(BtMessageType.WRITE, writeType(false))
    }
}
