package com.talvario.mobilesdk.zentetra.internal.event.filters

/**
 * Marker interface for a group of event filters.
 * */
interface EventFilterMarker: EventFilter
