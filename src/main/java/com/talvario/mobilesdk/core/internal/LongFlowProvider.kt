/*
 * Supplies timestamps to collectors as a Flow of Long values.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

interface LongFlowProvider {
    fun getTimestampFlow(): Flow<Long>
}
