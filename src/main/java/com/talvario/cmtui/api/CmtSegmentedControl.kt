package com.talvario.cmtui.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvario.cmtui.api.segmentButton.CmtSegmentedItem
import com.talvario.cmtui.api.segmentButton.CmtSegmentedToggle

/**
 * A segmented toggle over plain labels: [selected] is the label shown as chosen, and a tap hands
 * the tapped label to [onSelect].
 */
@Composable
fun CmtSegmentedControl(
    items: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    CmtSegmentedToggle(
        modifier = modifier,
        options = items.map { CmtSegmentedItem(it) },
        selectedOption = CmtSegmentedItem(selected),
        onClick = { onSelect(it.text) }
    )
}
