package app.module

import javax.inject.Provider

/** Holds the provider a spy factory reads its converter from (GeofenceRequestRecorderFactory, DelegatingRecorderSourceFactory read [delegate]); written from those callers. */
class ContextModule(@JvmField val delegate: Provider<*>)
