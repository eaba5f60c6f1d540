/*
 * Acts as one Dagger Factory that builds a different object for each providerId, using the single
 * dependency that holder supplies, such as a Context, a configuration snapshot or an initializer.
 * Each get() call reads holder again and rebuilds or re-fetches its result, and this class keeps
 * no cache of its own. Results come back typed as Any, so the caller must cast them to the type
 * that matches the id.
 */
package di2

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import androidx.room.migration.Migration
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.work.WorkManager
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializer
import com.talvario.mobilesdk.core.internal.InitAwaitSessionManager
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.FusedLocationClientProvider
import com.talvario.mobilesdk.zentetra.internal.trip.DefaultParkedLocationExtractor
import com.google.android.gms.location.LocationServices
import zentetra.config.CmtZenteTraConfiguration

internal class ServiceProvider(
    private val holder: javax.inject.Provider<*>,
    private val providerId: Int
) : Factory<Any> {

    /**
     * providerId selects what to build, and holder.get() must already hold the type that id casts to,
     * or a ClassCastException is thrown. Any id outside 0..10 falls through to WorkManager.
     */
    override fun get(): Any {
        return when (providerId) {
            // Each call creates a new HealthCheckImpl, so each instance has its own overflow flag
            // starting at true.
            0 -> HealthCheckImpl(holder.get() as ConfigurationSnapshot)
            // Ids 1, 2, 3, 9, 10 and the fallback pass their result through
            // checkNotNullFromProvides, which throws if the value is null, and the other ids do no
            // such check.
            1 -> (holder.get() as CmtZenteTraConfiguration).sdkConfiguration.also { Preconditions.checkNotNullFromProvides(it) }
            2 -> (holder.get() as Context).contentResolver.also { Preconditions.checkNotNullFromProvides(it) }
            3 -> (holder.get() as Context).packageName.also { Preconditions.checkNotNullFromProvides(it) }
            // Opens the core Room database file with write-ahead logging. No migrations are
            // registered, so a schema version change makes Room drop and recreate the tables
            // instead of keeping data.
            4 -> Room.databaseBuilder(
                holder.get() as Context,
                UnencryptedCoreDatabase::class.java,
                "cmt_mobile_api_core_2.db"
            )
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                .addMigrations(*emptyList<Migration>().toTypedArray())
                .build()
            5 -> InitAwaitSessionManager(
                initializer = holder.get() as CoreAsyncInitializer
            )
            6 -> FusedLocationClientProvider(
                context = holder.get() as Context
            )
            7 -> DefaultParkedLocationExtractor(
                configSnapshot = holder.get() as ConfigurationSnapshot
            )
            8 -> LocationServices.getGeofencingClient(holder.get() as Context)
            // If the system service is unavailable, the !! throws a NullPointerException before
            // the precondition check runs.
            9 -> (holder.get() as Context).getSystemService(LocationManager::class.java)!!.also { Preconditions.checkNotNullFromProvides(it) }
            10 -> (holder.get() as Context).getSystemService(SensorManager::class.java)!!.also { Preconditions.checkNotNullFromProvides(it) }
            else -> WorkManager.getInstance(holder.get() as Context).also { Preconditions.checkNotNullFromProvides(it) }
        }
    }
}
