package com.talvario.dwdemo.challenges.view.component

import androidx.compose.ui.graphics.Color
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * Configuration class for [RoadProgressIndicator].
 *
 * @param userScore The user score
 * @param npcScore The score of the NPC the user is competing against
 * @param npcName The name of the NPC the user is competing against
 * @param userProgressColor The color of the user progress fill
 * @param progressColor The color of the progress fill
 * @param roadEndColor The color of the road end
 * @param isUserWon Whether the user beat the NPC in the competition
 */
data class RoadProgressIndicatorConfig(
    val userScore: Int = 0,
    val userScoreDisplay: String? = null,
    val userScoreBlurred: Boolean = false,
    val npcScore: Int = 0,
    val npcScoreBlurred: Boolean = false,
    val npcName: String = "",
    val npcNameBlurred: Boolean = false,
    val showScores: Boolean = true,
    val animateScores: Boolean = true,
    val userProgressColor: Color? = null,
    val progressColor: Color = DesignTokenColor.colorSemanticDatavizFillDefault,
    val roadEndColor: Color = Color(0xFF1F314D),
    val isUserWon: Boolean? = null,
    val progressCapFraction: Float = 0.8f,
)
