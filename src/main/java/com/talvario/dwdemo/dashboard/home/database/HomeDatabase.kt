/*
 * Room database exposing the DAO for home stack cards.
 */
package com.talvario.dwdemo.dashboard.home.database

import androidx.room.RoomDatabase
import home.stackcard.db.StackCardDao

abstract class HomeDatabase: RoomDatabase() {
    abstract fun stackCardDao(): StackCardDao
}
