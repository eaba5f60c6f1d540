package com.dratetec.mobilesdk.drareria.internal

import app.di2.DatabaseProvider
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

internal class DrareRiaDatabaseSupplier(private val provider: DatabaseProvider) :
    () -> DrareRiaDatabase {
    override fun invoke(): DrareRiaDatabase {
        // The cast fails with an exception when the provider returns null or another type.
        return provider.get() as DrareRiaDatabase
    }
}
