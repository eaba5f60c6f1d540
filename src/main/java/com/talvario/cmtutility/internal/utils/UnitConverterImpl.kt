/*
 * Works out the user's distance unit as a string and publishes it through a shared flow that
 * replays the latest value. Reading distanceUnit starts a lookup that emits the stored preference,
 * or "mi"/"km" from the global config when none is stored. setUnit saves a new value and emits it.
 * isDistanceInMiles reads the first value that distanceUnit produces.
 */
package com.talvario.cmtutility.internal.utils

import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import datastore.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class UnitConverterImpl(
    private val configProvider: ConfigProviderImpl,
    private val dispatchers: DispatcherProvider,
    private val cmtPreferences: PreferenceStore
): UnitConverter {

    companion object {
        const val DISTANCE_UNIT_KEY = "distance_unit"
    }

    /**
     * Replay of 1 keeps the latest unit, so collectors that arrive late still receive it.
     */
    private val distanceUnitEvents = MutableSharedFlow<String>(replay = 1)

    /**
     * Each read wraps the flow again, so a collector skips repeated identical units.
     */
    override val distanceUnitFlow: Flow<String>
        get() = distanceUnitEvents
            .asSharedFlow()
            .distinctUntilChanged()

    /**
     * Reading distanceUnit starts a new lookup, and first() then suspends until a value is
     * available. Any value other than exactly "mi", such as "km", gives false.
     */
    override suspend fun isDistanceInMiles(): Boolean {
        distanceUnit.first().also {
            return it == "mi"
        }
    }

    override val distanceUnit: Flow<String>
        get() {
            // Each access launches a new coroutine that nothing holds on to. The global config is
            // fetched before the preference, even when the stored preference is the one used.
            CoroutineScope(dispatchers.unconfinedDispatcher).launch {
                val mGlobalConfig = configProvider.getGlobalConfig()
                val unit = cmtPreferences.getString(DISTANCE_UNIT_KEY).first()
                // A null or empty stored string counts as no preference.
                if (!unit.isNullOrEmpty()) {
                    distanceUnitEvents.tryEmit(unit)
                    return@launch
                }

                // No stored preference: fall back to the global config default
                distanceUnitEvents.tryEmit(
                    if (mGlobalConfig.distanceInMiles) {
                        "mi"
                    } else {
                        "km"
                    }
                )
            }
            return distanceUnitFlow
        }

    override fun setUnit(value: String) {
        CoroutineScope(dispatchers.unconfinedDispatcher).launch {
            // The value is lowercased before it is stored and emitted, so "MI" becomes "mi" and
            // matches the check in isDistanceInMiles.
            cmtPreferences.setString(DISTANCE_UNIT_KEY, value.lowercase())
            distanceUnitEvents.tryEmit(value.lowercase())
        }
    }
}
