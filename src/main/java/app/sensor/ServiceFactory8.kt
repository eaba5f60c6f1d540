package app.sensor

import android.content.SharedPreferences
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import dagger.internal.InstanceFactory
import drareria.DrareRiaEventSource
import drareria.DrareRiaIdProvider
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from three providers, written from what each id's
 * consumer takes. ServiceContainer.wireServices passes the id (1, 2); the initializer's calls pass
 * none, and the constructor they reach picks the id (0, 3, 4), as SensorFactory's do.
 */
class ServiceFactory8(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    /** Id 0: the NoLo driving state factory, the state router's second input. */
    constructor(first: dagger.internal.Provider<*>, second: InstanceFactory<*>, third: InstanceFactory<*>) :
        this(first, second, third, 0)

    /** Id 3: the sensor flow factory (the SensorManager, its handler and the SDK configuration). */
    constructor(first: app.sensor.DependentFactory, second: dagger.internal.Provider<*>, third: InstanceFactory<*>) :
        this(first, second, third, 3)

    /** Id 4: the session data cleaner the engine controller runs on logout. */
    constructor(first: InstanceFactory<*>, second: dagger.internal.Provider<*>, third: ContextProvider) :
        this(first, second, third, 4)

    override fun get(): Any = when (id) {
        0 -> SdkSessionFactory(first.get() as SensorChecker, second.get() as ConfigProvider2, third.get() as SnapshotProvider)
        1 -> SensorStatusProvider(first.get() as ActivityDataSource, second.get() as BuildMaster, third.get() as TagListHandler)
        2 -> WifiStateReader(first.get() as ConnectivityManager, second.get() as StringMatcher, third.get() as WifiManager)
        3 -> BufferedSensorFlowFactory(first.get() as SensorManager, second.get() as HandlerProvider, third.get() as DrareRiaEventSource)
        4 -> SessionDataCleaner(first.get() as DrareRiaIdProvider, second.get() as LifecycleActions, third.get() as SharedPreferences)
        else -> throw AssertionError(id)
    }
}
