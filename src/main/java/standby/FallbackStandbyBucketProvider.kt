package standby

import app.outcome.Outcome
import app.outcome.OutcomeProvider

/**
 * Fallback provider that always returns Outcome.Empty.
 */
class FallbackStandbyBucketProvider : OutcomeProvider {
    /**
     * Reports no bucket at all, unlike Outcome.Other, which carries an unrecognized value.
     */
    override val outcome: Outcome
        get() = Outcome.Empty
}
