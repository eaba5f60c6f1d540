package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlin.coroutines.Continuation

/**
 * The third parameter of the processors' `process(configuration, data, context)`: the continuation of
 * `DataProcessor.process`, a suspend function, as the decompiled overrides show it.
 */
typealias ProcessingContext = Continuation<in BaseData>
