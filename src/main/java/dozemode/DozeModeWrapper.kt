package dozemode

import kotlinx.coroutines.flow.Flow

/** Whether the device is dozing, now and on every change (written from its implementation and caller). */
internal interface DozeModeWrapper {
    fun observeDozeMode(): Flow<Boolean>
}
