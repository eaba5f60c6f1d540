/*
 * Immutable holder pairing display texts, which default to empty, with a FeedbackResult.
 */
package apprating

import com.talvario.dwdemo.appRating.config.FeedbackResult

data class AppRatingResult(
    val title: String = "",
    val description: String = "",
    val action: String = "",
    val result: FeedbackResult
)
