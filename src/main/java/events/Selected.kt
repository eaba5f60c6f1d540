/*
 * Event variant carrying a SelectionPayload as its read-only payload.
 */
package events

internal class Selected(val payload: SelectionPayload) : Event
