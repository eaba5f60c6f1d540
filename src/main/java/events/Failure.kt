/*
 * Event variant carrying an Initial instance as its payload.
 */
package events

internal class Failure(val payload: Initial) : Event
