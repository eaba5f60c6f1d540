package com.talvario.sdk.internal.udd.fgs

import fgsmanager.CmtFgsManager
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement
import com.talvario.sdk.internal.fgs.util.FgsStateRepository

/**
 * Fgs manager for the UDD code path
 */
internal class UddFgsManager(
    /**
     * foreground service requirement
     */
    fgsRequirement: UddFgsRequirement,

    /**
     * foreground service state repository
     */
    fgsStateRepository: FgsStateRepository
) : CmtFgsManager {

    private val requirement: UddFgsRequirement = fgsRequirement
    /**
     * Fetched once at construction; isRunning always returns this same flow instance.
     */
    private val runningFlow = fgsStateRepository.isRunning()

    override val isRunning get() = runningFlow

    override fun setRequired(required: Boolean) {
        // Only forwards the flag; no required state is kept here.
        requirement.setRequired(required)
    }
}
