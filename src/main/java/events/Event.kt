package events

/** Marker of the events an event source carries. */
interface Event
