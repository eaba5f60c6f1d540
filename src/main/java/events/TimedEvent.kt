/*
 * Sealed Event family: Timestamped holds a time, and Wrapper and Tagged each wrap one.
 */
package events

sealed interface TimedEvent : Event {

    class Wrapper(val payload: Timestamped) : TimedEvent
    class Timestamped(val timestamp: Long) : TimedEvent
    class Tagged(val payload: Timestamped) : TimedEvent

}
