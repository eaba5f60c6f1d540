package events

/** Base of the events a Faye (Bayeux) realtime client reports: messages, subscriptions, close and error. */
abstract class FayeEvent
