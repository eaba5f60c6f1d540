package com.talvario.sdk

/**
 * The toString tail two engine value classes share (written from its callers, `PabloConfig` and
 * `LocationTupleConfiguration`): append the last boolean field and the fixed rest, build.
 */
object DispatchAdapter {
    @JvmStatic
    fun appendBooleanToString(builder: StringBuilder, value: Boolean, rest: String): String =
        builder.append(value).append(rest).toString()

    @JvmStatic
    fun appendAndFinish(builder: StringBuilder, value: Boolean, rest: String): String =
        builder.append(value).append(rest).toString()
}
