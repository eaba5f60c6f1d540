package com.talvario.sdk.internal.eligibility

import kotlinx.coroutines.flow.Flow

/**
 * Repository for checking if recording is permitted based on multiple eligibility criteria.
 *
 * Recording requires:
 * - User must be logged in
 * - At least one feature (UBI or Crash) must be eligible
 */
interface RecordingEligibilityRepository {
    /**
     * Returns a Flow that emits true when recording is permitted.
     *
     * Recording is permitted when:
     * - User is logged in
     * - AND at least one of the following is true:
     *   - UBI feature is eligible
     *   - Crash detection feature is eligible
     *
     * @return Flow emitting true when recording should be active, false otherwise
     */
    fun isRecordingPermitted(): Flow<Boolean>
}
