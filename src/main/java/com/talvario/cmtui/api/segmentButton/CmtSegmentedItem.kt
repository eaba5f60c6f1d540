/*
 * Holds the label text for one option of a segmented toggle.
 */
package com.talvario.cmtui.api.segmentButton

data class CmtSegmentedItem(
    val text: String
)
