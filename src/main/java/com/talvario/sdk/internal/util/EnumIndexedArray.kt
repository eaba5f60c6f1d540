package com.talvario.sdk.internal.util

/** A Long for each constant of an enum, 0 until set (written from its caller, the BT8 scan's start times). */
internal class EnumIndexedArray<E : Enum<E>>(enumClass: Class<E>) {
    private val values = LongArray(enumClass.enumConstants!!.size)

    operator fun get(key: E): Long = values[key.ordinal]

    operator fun set(key: E, value: Long) {
        values[key.ordinal] = value
    }
}
