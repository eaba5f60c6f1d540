package com.dratetec.mobilesdk.drareria.internal

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

internal class DrareRiaDatabaseGetter(private val provider: Provider<*>) : () -> DrareRiaDatabase {
    override fun invoke(): DrareRiaDatabase {
        // Throws if the provider's object is null or not a DrareRiaDatabase.
        return provider.get() as DrareRiaDatabase
    }
}
