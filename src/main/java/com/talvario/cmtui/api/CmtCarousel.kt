package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import kotlinx.coroutines.launch

/**
 * Compose component which cycles between different composable items manually and displays an horizontal pager indicator.
 *
 * @param modifier The modifier to be applied to the Carousel Compose container.
 * @param items The ordered list of composable items to be displayed; each receives a (page index, animate) -> Unit callback to change the page.
 * @param indicatorSpacing The spacing between the indicators in dp between each [CmtCarousel] item.
 * @param indicatorSize The indicator size.
 * @param indicatorShape The shape of the indicator.
 * @param indicatorColor The background color for normal indicators.
 * @param activeIndicatorColor The background color for active indicators.
 */
@Composable
fun CmtCarousel(
    modifier: Modifier = Modifier,
    items: List<@Composable ((Int, Boolean) -> Unit) -> Unit>,
    indicatorSpacing: Dp,
    indicatorSize: DpSize,
    indicatorShape: Shape,
    indicatorColor: Color,
    activeIndicatorColor: Color,
) {
    // Tied to the composition, so scroll jobs launched from page callbacks are cancelled once the
    // carousel leaves it.
    val coroutineScope = rememberCoroutineScope()
    // The count lambda reads items.size each time it is asked, so the page count follows changes
    // to the list.
    val pagerState = rememberPagerState { items.size }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            repeat(items.size) { index ->
                val isActive = index <= pagerState.currentPage
                val color = if (isActive) activeIndicatorColor else indicatorColor

                Box(
                    modifier = Modifier
                        .size(width = indicatorSize.width, height = indicatorSize.height)
                        .background(color, indicatorShape)
                )

                // Spacers go only between indicators, so n items give n - 1 gaps.
                if (index != items.size - 1) {
                    Spacer(
                        modifier = Modifier
                            .width(indicatorSpacing)
                    )
                }
            }
        }

        // Swiping is off; the page changes only through the callback handed to each item.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            val scrollToPage: (Int, Boolean) -> Unit = { index, animate ->
                if (index in items.indices) {
                    // Out-of-range indices were already dropped without effect; scrolling
                    // suspends, so it runs in the remembered scope.
                    coroutineScope.launch {
                        if (animate) {
                            pagerState.animateScrollToPage(index)
                        } else {
                            pagerState.scrollToPage(index)
                        }
                    }
                }
            }
            items[page](scrollToPage)
        }
    }
}
