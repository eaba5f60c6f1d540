package com.talvario.mobilesdk.zentetra.internal.event.filters

/**
 * Marker interface for another group of event filters.
 * */
interface EventFilterAlt: EventFilter
