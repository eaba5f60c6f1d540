/*
 * Event variant wrapping a LoadedPayload value, exposed read-only.
 */
package events

internal class Loaded(val payload: LoadedPayload) : Event
