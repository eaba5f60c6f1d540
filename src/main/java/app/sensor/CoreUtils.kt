package app.sensor

/** The engine's core utilities, named by their log tag (`SystemServiceProvider`); written from that caller. */
object CoreUtils
