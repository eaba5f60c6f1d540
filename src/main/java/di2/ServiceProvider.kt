package di2

import D9.c_2
import D9.d_2
import D9.f_2
import M1.a_2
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
    private val holder: d_2,
    private val providerId: Int
) : c_2 {

    /**
     * providerId selects what to build, and holder.a must already hold the type that id casts to,
     * or a ClassCastException is thrown. Any id outside 0..10 falls through to WorkManager.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> HealthCheckImpl(holder.a as ConfigurationSnapshot)
            1 -> (holder.a as CmtZenteTraConfiguration).sdkConfiguration.also { f_2.n(it) }
            2 -> (holder.a as Context).contentResolver.also { f_2.n(it) }
            3 -> (holder.a as Context).packageName.also { f_2.n(it) }
            // Opens the unencrypted core database with write-ahead logging. The migration list is
            // empty, so no migrations are registered.
            4 -> Room.databaseBuilder(
                holder.a as Context,
                UnencryptedCoreDatabase::class.java,
                "cmt_mobile_api_core_2.db"
            )
                .c()
                .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                .addMigrations(*emptyList<a_2>().toTypedArray())
                .build()
            5 -> InitAwaitSessionManager(
                coreAsyncInitializer = holder.a as CoreAsyncInitializer
            )
            6 -> FusedLocationClientProvider(
                context = holder.a as Context
            )
            7 -> DefaultParkedLocationExtractor(
                configurationSnapshot = holder.a as ConfigurationSnapshot
            )
            8 -> LocationServices.getGeofencingClient(holder.a as Context)
            // getSystemService may return null. The !! turns that into a NullPointerException here
            // rather than later.
            9 -> (holder.a as Context).getSystemService(LocationManager::class.java)!!.also { f_2.n(it) }
            10 -> (holder.a as Context).getSystemService(SensorManager::class.java)!!.also { f_2.n(it) }
            else -> WorkManager.getInstance(holder.a as Context).also { f_2.n(it) }
        }
    }
}
