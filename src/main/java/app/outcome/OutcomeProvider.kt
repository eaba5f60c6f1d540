/*
 * Contract for anything that exposes an Outcome through a read-only property.
 */
package app.outcome

interface OutcomeProvider {
    val outcome: Outcome
}
