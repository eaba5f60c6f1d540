package app.sensor

import android.content.SharedPreferences
import com.google.gson.Gson
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from five providers, written from what each id's
 * consumer takes: 1 the permission state store (InjectFactory 20). Id 0 (the playback-mode runner
 * that ComponentFactory5 3 and SensorComponentFactory2 4 take) builds a class the tree does not hold.
 */
class QuintupleFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> PermissionStateStore(
            first.get() as SharedPreferences,
            second.get() as StringMatcher,
            third.get() as ReadingsSource,
            fourth.get() as Gson,
            fifth.get() as SensorSettings2,
        )
        else -> throw AssertionError(id)
    }
}
