/*
 * Builds a new default Gson instance on every call rather than sharing one.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.google.gson.Gson

object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
