/*
 * Holds one segment's title and whether it shows a notification.
 */
package com.talvario.cmtui.api

data class SegmentItem(
    val title: String,
    val hasNotification: Boolean = false
)
