package app.data

import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Switching factory of the core graph's DAO bindings: [id] picks the DAO that get() takes from the
 * database [databaseProvider] supplies (1: the install id DAO).
 */
class DaoProviderFactory(private val databaseProvider: Provider<*>, private val id: Int) : Factory<Any> {
    override fun get(): Any = when (id) {
        1 -> Preconditions.checkNotNullFromProvides((databaseProvider.get() as UnencryptedCoreDatabase).installIdDao())
        else -> throw AssertionError(id)
    }
}
