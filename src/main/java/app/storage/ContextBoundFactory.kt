package app.storage

import android.content.Context
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.util.internal.buildEncryptedDatabase
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider of the core's app component over the context (case 2 stands in
 * `app.zentetra.di.ServiceProvider` too).
 */
class ContextBoundFactory<T>(private val contextProvider: Provider<*>, private val id: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (id) {
        // The legacy encrypted core database, opened only by the migrations.
        2 -> {
            val context = contextProvider.get() as Context
            val passphrase = "<core-db-passphrase>".toByteArray(Charsets.UTF_8)
            buildEncryptedDatabase(context, CoreDatabase::class.java, "cmt_mobile_api_core.db", passphrase)
        }
        else -> throw AssertionError(id)
    }
}
