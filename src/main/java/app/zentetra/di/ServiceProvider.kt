/*
 * Builds databases, platform services, Play services clients and a few SDK objects from one held
 * instance, with the configuration choosing the branch in get. The secondary constructor fixes
 * configuration 1, which reads config from MessagingSettings. Nothing is cached here, so branch 0
 * builds a new Room database on every call.
 */
package app.zentetra.di

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.PowerManager
import android.content.pm.PackageManager
import androidx.room.Room
import androidx.room.RoomDatabase
import app.car.CarConnectionHelper
import app.convert.ValueConverters
import app.diagnostics.ConfigurationSnapshot
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.di2.SensorFlowAdapter
import app.messaging.MessagingSettings
import app.providers.MessagingModule
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.crash.internal.CrashEventStore
import com.talvario.mobilesdk.crash.internal.InitAwaitCrashSettingsManager
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionFactoryImpl
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitorFactory
import com.talvario.mobilesdk.zentetra.util.internal.broadcastflow.BroadcastFlowImpl
import com.talvario.mobilesdk.fgs.internal.notification.NotificationBuilderFactory
import com.talvario.mobilesdk.util.internal.buildEncryptedDatabase
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationServices
import zentetra.config.CmtZenteTraConfiguration
import kotlinx.coroutines.CoroutineScope

/** Factory whose [configuration] selects which dependency [get] builds from the held instance. */
internal class ServiceProvider(
        private val dependencies: InstanceFactory<*>,
        private val configuration: Int,
) : Provider<Any> {
    /**
     * The module argument is ignored; it only distinguishes this overload, which always selects
     * configuration 1.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(module: MessagingModule, dependencies: InstanceFactory<*>) : this(dependencies, 1)

    /**
     * Each branch casts dependencies.get() to a different type. A configuration paired with the
     * wrong instance throws ClassCastException.
     */
    override fun get(): Any = when (configuration) {
        0 -> {
            val context = dependencies.get() as Context
            // Room places this file in the app's database directory, and write-ahead logging lets
            // reads continue while a write is in progress.
            val builder = Room.databaseBuilder(context, ZenteTraDb::class.java, "cmt_drive_detector.db")
            builder.c()
            builder.setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            builder.build()
        }

        1 -> (dependencies.get() as MessagingSettings).config

        2 -> {
            val context = dependencies.get() as Context
            // The passphrase is turned into UTF-8 bytes before buildEncryptedDatabase receives it
            // with the core database class and file name.
            val passphrase = "<core-db-passphrase>".toByteArray(Charsets.UTF_8)
            buildEncryptedDatabase(context, CoreDatabase::class.java, "cmt_mobile_api_core.db", passphrase)
        }

        3 -> {
            val context = dependencies.get() as Context
            val passphrase = "<crash-db-passphrase>".toByteArray(Charsets.UTF_8)
            // Same scheme as branch 2 but with its own file name and passphrase, keeping crash
            // data in a separate database.
            buildEncryptedDatabase(context, CrashDatabase::class.java, "cmt_crash.db", passphrase)
        }

        4 -> InitAwaitCrashSettingsManager(dependencies.get() as CrashEventStore)

        5 -> {
            val config = dependencies.get() as CmtZenteTraConfiguration
            // If toFloatOrNull yields null, the threshold is 50.0f; a setting that converts to
            // 35.0f is passed on as 35.0f.
            val highAccuracyMeters = ValueConverters.toFloatOrNull(config.settings["udd.locationThresholds.highAccuracyMeters"])
            LocationThresholds(highAccuracyMeters ?: 50.0f)
        }

        // A new CarConnectionHelper is created with every factory.
        6 -> CarConnectionFactoryImpl(dependencies.get() as Context, CarConnectionHelper())

        7 -> CoarseSpeedMonitorFactory(dependencies.get() as CoroutineScope)

        8 -> BroadcastFlowImpl(dependencies.get() as Context)

        9 -> {
            val context = dependencies.get() as Context
            val client = ActivityRecognition.getClient(context)
            client
        }

        10 -> {
            val context = dependencies.get() as Context
            val packageManager: PackageManager = context.packageManager
            SensorFlowAdapter.checkNotNullFromProvides(packageManager)
            packageManager
        }

        11 -> NotificationBuilderFactory(dependencies.get() as Context)

        12 -> {
            val context = dependencies.get() as Context
            // Branch 12 returns the same kind of ActivityRecognition client as branch 9, so both
            // numbers resolve alike.
            val client = ActivityRecognition.getClient(context)
            client
        }

        13 -> {
            val context = dependencies.get() as Context
            val client = LocationServices.getGeofencingClient(context)
            client
        }

        14 -> {
            val context = dependencies.get() as Context
            // Branches 14 and 15 look the service up by class, and the result passes
            // checkNotNullFromProvides before being returned.
            val powerManager: PowerManager = context.getSystemService(PowerManager::class.java)
            SensorFlowAdapter.checkNotNullFromProvides(powerManager)
            powerManager
        }

        15 -> {
            val context = dependencies.get() as Context
            val usageStatsManager: UsageStatsManager = context.getSystemService(UsageStatsManager::class.java)
            SensorFlowAdapter.checkNotNullFromProvides(usageStatsManager)
            usageStatsManager
        }

        else -> {
            // Every configuration above 15, and any negative one, lands here and expects a
            // ConfigurationSnapshot whose content is returned.
            val snapshot = dependencies.get() as ConfigurationSnapshot
            val content = snapshot.content
            SensorFlowAdapter.checkNotNullFromProvides(content)
            content
        }
    }
}
