/*
 * Closed set of outcomes: eleven singleton states and Other, which carries a raw integer; being
 * sealed, a when over it can be exhaustive.
 */
package app.outcome

sealed class Outcome {

    object Active : Outcome()

    object Cancelled : Outcome()

    object Empty : Outcome()

    object Failed : Outcome()

    object Frequent : Outcome()

    object Idle : Outcome()

    object Loading : Outcome()

    /**
     * The only case with data; two Other values with the same raw compare equal.
     */
    data class Other(val raw: Int) : Outcome()

    object Rare : Outcome()

    object Restricted : Outcome()

    object Timeout : Outcome()

    object WorkingSet : Outcome()
}
