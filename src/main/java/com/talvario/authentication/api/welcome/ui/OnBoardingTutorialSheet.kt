/*
 * Shows one tutorial page per model in a swipeable pager; each page's click either advances to the
 * next page or, on the last page, dismisses the sheet, then reports the current page index.
 */
package com.talvario.authentication.api.welcome.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import tutorial.PreAuthTutorialModel

import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnBoardingTutorialSheet(
    authTutorialArray: List<PreAuthTutorialModel>,
    trackButtonClick: (position: Int) -> Unit,
    dismissModalSheet: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Reading the list size through a lambda keeps the page count tied to the list, so an empty
    // list gives no pages.
    val pagerState =
        rememberPagerState(pageCount = { authTutorialArray.size })

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(1f).fillMaxHeight(0.85f)
    ) { page ->
        AuthTutorialItem(
            preAuthTutorialModel = authTutorialArray[page],
            pageCount = pagerState.pageCount,
            currentPage = pagerState.currentPage,
            onClick = {
                if (pagerState.currentPage == pagerState.pageCount - 1) {
                    // With three models, a click on page 2 (pageCount - 1) closes the sheet
                    // instead of scrolling.
                    dismissModalSheet()
                } else {
                    scope.launch {
                        // The scroll runs in a coroutine, so the index passed to trackButtonClick
                        // is read before the move is sure to have happened.
                        pagerState.scrollToPage(pagerState.currentPage + 1)
                    }
                }
                trackButtonClick(pagerState.currentPage)
            },
        )
    }
}
