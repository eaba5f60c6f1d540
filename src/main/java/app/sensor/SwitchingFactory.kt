package app.sensor

import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the core's app component: [id] selects the session-token DAO handed on. */
class SwitchingFactory(private val source: Provider<*>, private val id: Int) : Factory<Any> {
    override fun get(): Any = when (id) {
        // The encrypting DAO, as the session-token repository takes it.
        3 -> source.get() as SessionTokenDao
        // The plain DAO of the unencrypted database, which the encrypting DAO wraps.
        4 -> (source.get() as UnencryptedCoreDatabase).getSessionTokenDao()
        else -> throw AssertionError(id)
    }
}
