/*
 * Publishes the current target score and a way to reload it.
 */
package com.talvario.dwdemo.core

import kotlinx.coroutines.flow.StateFlow

interface TargetScoreProvider {
    val targetScoreState: StateFlow<TargetScore>

    fun refresh()
}
