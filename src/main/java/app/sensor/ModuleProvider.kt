/*
 * Acts as one Dagger provider that serves eleven different bindings, choosing among them by the
 * index fixed at construction. Indexes 0 through 9 each map to one branch, and any other index
 * falls through to the last branch. Each get() call first pulls a value from the upstream provider
 * and casts it to the type that branch expects. It then returns that value, wraps it in a new
 * object, or asks it for a service or DAO. The provider caches nothing itself, so branches that
 * construct objects build a fresh one on every call. Only some branches run
 * checkNotNullFromProvides on their result.
 */
package app.sensor

import android.app.usage.UsageStatsManager
import android.content.Context
import javax.inject.Provider
import app.di2.checkNotNullFromProvides
import app.zentetra.di.GeofenceDao
import app.zentetra.di.TripDao
import standby.UsageStandbyBucketProvider
import channelapi.BrandsApi
import com.talvario.mobilesdk.core.internal.ClockListener
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepositoryImpl
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatImpl
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatRequester
import com.talvario.mobilesdk.util.internal.AndroidBase64Codec
import com.talvario.mobilesdk.util.internal.KeyStoreProvider
import com.talvario.mobilesdk.util.internal.SecureRandomProvider
import retrofit2.Retrofit
import java.io.File
import java.security.SecureRandom

internal class ModuleProvider(
    private val provider: Provider<*>,
    private val index: Int,
) : dagger.internal.Provider<Any> {
    constructor(module: Any?, provider: Provider<*>, index: Int) : this(provider, index)

    /**
     * The upstream provider is queried on every call. If the upstream value is not of the type the
     * index expects, the `as` cast throws ClassCastException.
     */
    override fun get(): Any {
        val cont =
            when (this.index) {
                // Returns the upstream BroadcastStateHolder unchanged, after a null check.
                0 -> {
                    provider.get().let { original ->
                        original as BroadcastStateHolder
                    }.also { it.checkNotNullFromProvides() }
                }
                // Has the upstream Retrofit create an implementation of the a_2 interface, then
                // null-checks that implementation.
                1 -> {
                    provider.get().let { original ->
                        original as Retrofit
                    }.let { retrofit ->
                        val instance = retrofit.create(zendesk.android.settings.internal.a_2::class.java)
                        instance as zendesk.android.settings.internal.a_2
                    }.also { it.checkNotNullFromProvides() }
                }
                // Wraps the stats manager in a new UsageStandbyBucketProvider, with no null check.
                2 -> {
                    provider.get().let { original ->
                        original as UsageStatsManager
                    }.let { stats ->
                        UsageStandbyBucketProvider(usageStatsManager = stats)
                    }
                }
                3 -> {
                    provider.get().let { original ->
                        original as ClockListener
                    }.let { clockListener ->
                        ServerTimeInterceptor(serverTimePublisher = clockListener)
                    }
                }
                // The DAO returned by the CrashDatabase is null-checked, not the database itself.
                4 -> {
                    provider.get().let { original ->
                        original as CrashDatabase
                    }.getRoadsideServiceForCrashDao().also { it.checkNotNullFromProvides() }
                }
                5 -> {
                    provider.get().let { original ->
                        original as GeofenceDao
                    }.let { geofenceDao ->
                        GeofenceRepositoryImpl(geofenceDao = geofenceDao)
                    }
                }
                // Wraps the upstream TripDao in a new TripRepositoryImpl.
                6 -> {
                    provider.get().let { original ->
                        original as TripDao
                    }.let { tripDao ->
                        TripRepositoryImpl(tripDao = tripDao)
                    }
                }
                7 -> {
                    provider.get().let { original ->
                        original as InstantUatRequester
                    }.let { requester ->
                        InstantUatImpl(instantUatRequester = requester)
                    }
                }
                // Combines three sources: the keystore provider from upstream, a SecureRandom
                // taken from the SecureRandomProvider singleton holder, and a new
                // AndroidBase64Codec. Only the first comes from this provider's upstream.
                8 -> {
                    provider.get().let { original ->
                        original as KeyStoreProvider
                    }.let { store ->
                        SecureRandomProvider.SingletonHolder.INSTANCE.get().let { original ->
                            original as SecureRandom
                        }.let { random ->
                            AndroidBase64Codec().let { codec ->
                                com.talvario.mobilesdk.util.internal.KeystoreCipher(
                                    keystoreProvider = store,
                                    random = random,
                                    base64 = codec,
                                )
                            }
                        }
                    }
                }
                // Follows the same pattern as index 1, but creates a BrandsApi service.
                9 -> {
                    provider.get().let { original ->
                        original as Retrofit
                    }.let { retrofit ->
                        val instance = retrofit.create(BrandsApi::class.java)
                        instance as BrandsApi
                    }.also { it.checkNotNullFromProvides() }
                }
                else -> {
                    // Any index outside 0 to 9, such as 10 or -1, lands here. It returns a File
                    // path under the context's cache directory, and creating the File object does
                    // not create anything on disk.
                    provider.get().let { original ->
                        original as Context
                    }.let { context ->
                        File(context.cacheDir, "zendesk.guidekit.android")
                    }
                }
            }
        // The value is typed as Any, so the consumer must cast it to the type bound for this
        // index.
        return cont
    }
}
