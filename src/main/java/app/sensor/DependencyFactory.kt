package app.sensor

import android.content.Context
import dagger.internal.InstanceFactory
import javax.inject.Provider
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import drareria.SdkOptions

/**
 * Creates one of several dependencies, chosen by [id], from two upstream providers.
 */
class DependencyFactory(
    container: InstanceFactory<*>,
    private val databaseProvider: dagger.internal.Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    /**
     * The container is used only through its Provider<*> get().
     */
    private val provider: Provider<*> = container

    override fun get(): Any {
        // id chooses both what is built and how the two provider results are cast, so a mismatched
        // pairing throws ClassCastException. Any id outside 0–2 builds the database.
        return when (id) {
            0 -> {
                val primaryService = provider.get() as TickEngine
                val secondaryService = databaseProvider.get() as TupleFormatter
                TupleFilterRouter(primaryService, secondaryService)
            }

            1 -> {
                val context = provider.get() as Context
                val dispatcherProvider = databaseProvider.get() as DispatcherProvider
                DirectoryFileStore(context, "uploads", dispatcherProvider)
            }

            2 -> {
                val context = provider.get() as Context
                val sdkOptions = databaseProvider.get() as SdkOptions
                SdkInfoProvider(context, sdkOptions)
            }

            else -> {
                val context = provider.get() as Context
                val databaseMigrations = databaseProvider.get() as MeasurementProvider
                // Reuses the shared database instance while it is still open
                synchronized(DrareRiaDatabase::class) {
                    var database = DrareRiaDatabase.instance
                    // A closed instance is replaced rather than returned.
                    if (database == null || !database.isOpen) {
                        database = DrareRiaHelpers.createSensorDatabase(context, databaseMigrations)
                    }
                    DrareRiaDatabase.instance = database
                    database
                }
            }
        }
    }
}
