/*
 * Records one permission's name and whether it is required and granted.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

data class PermissionStatus(
    val name: String,
    val required: Boolean,
    val granted: Boolean
) {
    override fun toString(): String =
        "PermissionStatus(name=$name, required=$required, granted=$granted)"
}
