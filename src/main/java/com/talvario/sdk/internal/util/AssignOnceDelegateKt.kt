/*
 * Creates an assign-once delegate whose error messages use name.
 */
package com.talvario.sdk.internal.util

import kotlin.properties.ReadWriteProperty

internal fun <T> assignOnce(
    name: String,
): ReadWriteProperty<Any?, T> =
    AssignOnceDelegate(name)
