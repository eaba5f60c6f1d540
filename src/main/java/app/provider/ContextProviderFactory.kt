package app.provider

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Switching provider of the core's app component over the context (the same cases stand in
 * `di2.ServiceProvider`).
 */
class ContextProviderFactory(private val contextProvider: Provider<*>, private val id: Int) : Factory<Any> {
    override fun get(): Any {
        val context = contextProvider.get() as Context
        return when (id) {
            2 -> Preconditions.checkNotNullFromProvides(context.contentResolver)
            3 -> Preconditions.checkNotNullFromProvides(context.packageName)
            // The unencrypted core database, with write-ahead logging and no migrations.
            4 -> Room.databaseBuilder(context, UnencryptedCoreDatabase::class.java, "cmt_mobile_api_core_2.db")
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                .build()
            else -> throw AssertionError(id)
        }
    }
}
