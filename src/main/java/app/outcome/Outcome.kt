package app.outcome

/**
 * Every state is a singleton except Other, which keeps the raw integer.
 */
sealed class Outcome {

    object Cancelled : Outcome()

    object Empty : Outcome()

    object Failed : Outcome()

    object Idle : Outcome()

    object Loading : Outcome()

    data class Other(val raw: Int) : Outcome()

    object Timeout : Outcome()
}
