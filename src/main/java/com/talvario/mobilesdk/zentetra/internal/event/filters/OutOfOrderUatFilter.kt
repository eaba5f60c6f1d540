package com.talvario.mobilesdk.zentetra.internal.event.filters

/**
 * A UAT event is considered out-of-order when its timestamp is lower than that of the last accepted UAT event.
 * */
interface OutOfOrderUatFilter: EventFilter
