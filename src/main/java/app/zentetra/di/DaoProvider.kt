/*
 * Supplies the zenteTraDao of ZenteTraDb on each get, reading the database from a ValueProvider
 * and failing through Dagger's Preconditions if the DAO is null.
 */
package app.zentetra.di

import dagger.internal.Preconditions
import dagger.internal.Provider
import app.inject.ValueProvider
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb

internal class DaoProvider(private val databaseProvider: ValueProvider<ZenteTraDb>) : Provider<Any> {
    override fun get(): Any {
        val db = databaseProvider.get()
        val dao = db.zenteTraDao()
        Preconditions.checkNotNullFromProvides(dao)

        return dao
    }
}
