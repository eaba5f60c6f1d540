package summary

import app.recap.RecapItemScreenState

/**
 * One week's recap as the details screen shows it: the week's item, the score caption ([title]),
 * whether the losses are all zero ([highlighted]), the rounded point losses, the outlook title and
 * text, whether rewards show, the reward's amount and currency symbol ([headline]) and its caption.
 */
data class RecapSummary(
    val item: RecapItemScreenState,
    val title: String,
    val highlighted: Boolean,
    val pointLosses: ScoreBreakdown,
    val subtitle: String,
    val description: String,
    val hasReward: Boolean,
    val headline: Pair<String, String>,
    val rewardCaption: String,
) {
    /** The point losses, rounded so that they and the score add up to 100. */
    data class ScoreBreakdown(val brakeLoss: Int, val distractionLoss: Int, val speedingLoss: Int)
}
