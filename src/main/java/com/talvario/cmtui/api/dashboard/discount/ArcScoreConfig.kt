package com.talvario.cmtui.api.dashboard.discount

/**
 * Sealed class representing different configurations for an arc score progress.
 *
 * @property score Represents the arc's length.
 * @property message Text message for the arc.
 */
sealed class ArcScoreConfig(val score: Int, val message: String) {
    /**
     * Empty always reports score 100, so its arc fills the whole half circle.
     */
    class Empty(message: String = ""): ArcScoreConfig(100, message)
    class Score(score: Int, message: String): ArcScoreConfig(score, message)
}
