/*
 * Renders weekly recaps as a scrollable column and reports each tap with the recap's start date
 * and whether it has any trips. A remembered list state keeps the scroll position across updates.
 * When a new recaps list arrives and the list sits on its second item, it animates back to the
 * first. A trailing item adds bottom spacing only when there are recaps.
 */
package com.talvario.dwdemo.recaps.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import app.recap.RecapItemScreenState
import app.weekly.DateRanges
import kotlinx.coroutines.launch
import java.time.LocalDate

@Composable
fun RecapsList(
    recaps: List<RecapItemScreenState>,
    onItemClick: (LocalDate, Boolean) -> Unit
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // When the recaps change and the list sits on the second item, bring the first one back into view
    LaunchedEffect(recaps) {
        // The job runs in the remembered scope, so a restart of the effect on new recaps does not
        // cancel a scroll already under way.
        coroutineScope.launch {
            // The scroll happens only at index 1; at index 0, or at 2 and beyond, the position is
            // kept.
            if (listState.firstVisibleItemIndex == 1) {
                listState.animateScrollToItem(0)
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(ViewMarginSpacing.extraSmall),
    ){
        // The startDate values must format to distinct week ranges, since LazyColumn needs unique
        // keys.
        items(
            count = recaps.size,
            key = { index -> DateRanges.formatWeekRange(recaps[index].startDate) },
        ) { index ->
            RecapItem(
                modifier = Modifier.clickable(onClick = { onItemClick(recaps[index].startDate, recaps[index].tripCount > 0) }),
                recap = recaps[index]
            )
        }

        // This item is always present, but it is empty when recaps is empty.
        item {
            if(recaps.isNotEmpty()) {
                Spacer(Modifier.height(Spacing.xSmall))
            }
        }
    }
}
