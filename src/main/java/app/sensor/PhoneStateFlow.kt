package app.sensor

import kotlinx.coroutines.flow.Flow

/** The call-state flows `PhoneStateMonitor` gives (written from it): on each phone-state broadcast, or polled every [timeout] ms. */
interface PhoneStateFlow {
    fun getPhoneState(): Flow<Any>

    fun getPhoneState(timeout: Long): Flow<Any>
}
