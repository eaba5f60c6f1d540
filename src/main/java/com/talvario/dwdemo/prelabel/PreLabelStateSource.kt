package com.talvario.dwdemo.prelabel

import kotlinx.coroutines.flow.StateFlow

/**
 * StateFlow<*> leaves the element type open, so readers must cast values.
 */
interface PreLabelStateSource {
    fun getState(): StateFlow<*>
    fun refresh()
    fun reset()
}
