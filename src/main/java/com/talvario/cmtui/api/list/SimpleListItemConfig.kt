/*
 * Groups a label, a value, an optional trailing icon and a click callback for a row.
 */
package com.talvario.cmtui.api.list

data class SimpleListItemConfig(
    val label: String,
    val value: String,
    val trailingIcon: Int? = null,
    val onClick: (() -> Unit)? = null
)
