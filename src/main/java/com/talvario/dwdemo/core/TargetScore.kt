/*
 * Pairs a target score with the kind of target it is.
 */
package com.talvario.dwdemo.core

data class TargetScore(
    val target: Int,
    val type: TargetType,
    )
