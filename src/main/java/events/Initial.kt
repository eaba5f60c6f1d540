/*
 * Event variant with no payload, also wrapped by Failure and Pending.
 */
package events

internal class Initial : Event
