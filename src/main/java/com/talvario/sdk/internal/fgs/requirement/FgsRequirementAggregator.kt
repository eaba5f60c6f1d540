/*
 * Turns the current FGS mode into one Boolean flow saying whether any active requirement is
 * currently required. Each mode change picks a requirement set: the mode's own requirements plus
 * the general ones. That set's individual flows are then merged into one result. When the set
 * changes, the merge for the previous set is cancelled and a new merge starts.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.fgs.FgsModule
import com.talvario.sdk.internal.fgs.mode.FgsMode
import com.talvario.sdk.internal.fgs.mode.FgsModeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class FgsRequirementAggregator(
    fgsModeSource: FgsModeSource,
    @FgsModule.GeneralRequirements
    private val generalRequirements: Set<FgsRequirement>,
    @FgsModule.UddRequirements
    private val uddRequirements: Set<FgsRequirement>,
    @FgsModule.LegacyRequirements
    private val legacyRequirements: Set<FgsRequirement>
) {
    companion object {
        const val TAG = "FgsRequirementAggregator"
    }
    /**
     * distinctUntilChanged compares sets by equality, so a mode change that yields an equal set
     * keeps the running merge instead of restarting it.
     */
    private val requiredFlow: Flow<Boolean> = fgsModeSource
        .fgsMode
        .map { selectRequirements(it) }
        .distinctUntilChanged()
        .onEach(::logChange)
        .flatMapLatest { combine(it) }

    fun isRequired(): Flow<Boolean> = requiredFlow

    /**
     * The merge emits nothing until every requirement flow has emitted at least once; after that,
     * any change re-evaluates the whole array.
     */
    private fun combine(requirements: Set<FgsRequirement>): Flow<Boolean> {
        // Transform the set of requirements into a list of flows emitting a pair: (requirement name, required)
        // Combine to an array of named requirements. Each time one of them changes, the whole array is emitted.
        return combine(requirements.map { asFlow(it) }) { it }
            .onEach { pairs -> // Logging point 1: any change in the requirements
                LogFacade.error(TAG, "Requirements changed", pairsToLogParams(pairs))
            }
            .map { pairs -> isRequired(pairs) }
            .distinctUntilChanged()
            .onEach { required -> // Logging point 2: "required" changed, might not be unique to logging 1
                LogFacade.error(TAG, "setRequired $required")
            }
    }

    private fun logChange(requirements: Set<FgsRequirement>) {
        LogFacade.error(TAG, "Requirement set changed", requirementsToLogParams(requirements))
    }

    private fun asFlow(requirement: FgsRequirement): Flow<Pair<String, Boolean>> {
        return requirement.isRequired().map { requirement.name to it }
    }

    /**
     * Uaa takes the union of the Udd and Legacy sets, so a requirement present in both appears
     * only once.
     */
    private fun selectRequirements(mode: FgsMode): Set<FgsRequirement> {
        return when (mode) {
            FgsMode.Udd -> uddRequirements
            FgsMode.Legacy -> legacyRequirements
            FgsMode.Uaa -> uddRequirements + legacyRequirements
        } + generalRequirements
    }

    private fun requirementsToLogParams(requirements: Set<FgsRequirement>): Map<String, String> {
        return mapOf(
            "requirements" to requirements.joinToString { it.name },
        )
    }

    private fun pairsToLogParams(pairs: Array<Pair<String, Boolean>>): Map<String, String> {
        // If two requirements share a name, the later pair overwrites the earlier one in the
        // logged map.
        return pairs.associate { it.first to it.second.toString() } +
                ("result" to isRequired(pairs).toString())
    }

    /**
     * An empty array yields false.
     */
    private fun isRequired(pairs: Array<Pair<String, Boolean>>): Boolean {
        return pairs.any { it.second }
    }
}
