/*
 * Small set-like contract over strings: add a value or test membership.
 */
package com.talvario.mobilesdk.core.internal

interface StringSet {
    fun add(value: String)

    fun contains(value: String): Boolean
}
