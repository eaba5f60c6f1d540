/*
 * Event variant that, like Failure, wraps an Initial payload.
 */
package events

internal class Pending(val payload: Initial) : Event
