package app.data

import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the core's app component: [id] selects the DAO taken from the database. */
class DaoProviderFactory(private val databaseProvider: Provider<*>, private val id: Int) : Factory<Any> {
    override fun get(): Any = when (id) {
        1 -> (databaseProvider.get() as UnencryptedCoreDatabase).installIdDao()
        else -> throw AssertionError(id)
    }
}
