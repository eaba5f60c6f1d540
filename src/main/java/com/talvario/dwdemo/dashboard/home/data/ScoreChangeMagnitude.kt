/*
 * Buckets a nullable score delta into NONE, small or large, positive or negative.
 */
package com.talvario.dwdemo.dashboard.home.data

enum class ScoreChangeMagnitude {
    NONE, POSITIVE_SMALL, POSITIVE_LARGE, NEGATIVE_SMALL, NEGATIVE_LARGE;

    companion object {
        fun fromScoreDelta(scoreDelta: Int?): ScoreChangeMagnitude {
            return when {
                scoreDelta == 0 || scoreDelta == null -> NONE
                // The first match wins, so 5 is POSITIVE_SMALL and 6 is POSITIVE_LARGE, while -6
                // falls to NEGATIVE_LARGE.
                scoreDelta in 1..5 -> POSITIVE_SMALL
                scoreDelta in 5..Int.MAX_VALUE -> POSITIVE_LARGE
                scoreDelta in -5..-1 -> NEGATIVE_SMALL
                else -> NEGATIVE_LARGE
            }
        }
    }
}
