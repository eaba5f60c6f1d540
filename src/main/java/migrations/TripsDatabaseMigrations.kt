package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The trips cache's schema changes. Version 1 kept one `Drive` row per drive with its label and
 * start place (`drive_id`, `transportation_mode`, `start_locality`, `start_adminArea`,
 * `start_countryCode`, `last_updated`); version 2 keeps the whole drive as the server sends it in
 * `Drive`, the geocoded places in `GeocodedData` and the trip-start labels in `PreLabel`.
 */
object TripsDatabaseMigrations {

    /**
     * 1 to 2: the start places move to GeocodedData; the old drive rows hold too little of a drive
     * for the new table, so they go and the drives are fetched from the server again.
     */
    val migration: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `GeocodedData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drive_id` TEXT NOT NULL, `start_locality` TEXT NOT NULL, `start_admin_area` TEXT NOT NULL, `start_country_code` TEXT NOT NULL, `end_locality` TEXT, `end_admin_area` TEXT, `end_country_code` TEXT)")
            db.execSQL(
                "INSERT INTO `GeocodedData` (`drive_id`, `start_locality`, `start_admin_area`, `start_country_code`) " +
                    "SELECT `drive_id`, `start_locality`, `start_adminArea`, `start_countryCode` FROM `Drive` " +
                    "WHERE `start_locality` IS NOT NULL AND `start_adminArea` IS NOT NULL AND `start_countryCode` IS NOT NULL"
            )
            db.execSQL("DROP TABLE IF EXISTS `Drive`")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Drive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `star_rating_accel` INTEGER NOT NULL, `passenger_star_rating` INTEGER NOT NULL, `drive_id` TEXT NOT NULL, `hide` INTEGER NOT NULL, `distance_mapmatched_km` REAL NOT NULL, `end` TEXT NOT NULL, `dataset_id` INTEGER, `events` TEXT NOT NULL, `score` REAL NOT NULL, `phone_motion_sec` INTEGER, `star_rating_speeding` INTEGER NOT NULL, `tag_drive` INTEGER NOT NULL, `speeding_sec` INTEGER, `waypoints` TEXT NOT NULL, `star_rating_phone_motion` INTEGER NOT NULL, `stop_reason` TEXT NOT NULL, `star_rating` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `utc_offset` TEXT NOT NULL, `classification_confidence` REAL, `star_rating_turn` INTEGER NOT NULL, `star_rating_brake` INTEGER NOT NULL, `star_rating_roads` INTEGER, `classification_label` TEXT NOT NULL, `transportation_mode` TEXT, `risk` REAL NOT NULL, `start` TEXT NOT NULL, `version` INTEGER, `links` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `PreLabel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `classification_label` TEXT NOT NULL)")
        }
    }
}
