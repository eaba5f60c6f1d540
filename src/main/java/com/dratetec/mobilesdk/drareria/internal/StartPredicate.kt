package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

/** Whether a tuple is held back until the recording starts (written from its caller, `TupleFilterCollector`). */
typealias StartPredicate = (Tuple) -> Boolean
