/*
 * Adapts a scoped provider to a plain function; every invoke asks the provider again rather than
 * keeping the database here.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import di.ScopedProvider
import runtime.Provider

class DrareRiaDatabaseSupplier(scopedProvider: ScopedProvider<DrareRiaDatabase>) : Function0<DrareRiaDatabase> {
    val provider: Provider<DrareRiaDatabase> = scopedProvider

    override fun invoke(): DrareRiaDatabase = provider.get()
}
