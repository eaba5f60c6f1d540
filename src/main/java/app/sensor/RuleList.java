/*
 * Supplies a list of nine Room Migration objects, built anew on each call and ordered by their
 * first two constructor numbers, which rise from 8 and 9 to 18 and 19.
 */
package app.sensor;

import java.util.List;

public final class RuleList implements MeasurementProvider {
    @Override // app.sensor.MeasurementProvider
    public final List getMeasurements() {
        return kotlin.collections.CollectionsKt.listOf(new androidx.room.migration.Migration[]{new DatabaseMigration2(8, 9, 2), new SensorDatabaseMigration(9, 10, 1), new DatabaseMigration2(10, 11, 3), new SensorDatabaseMigration(11, 12, 0), new DatabaseMigration(12, 13, 0), new DatabaseMigration(13, 14, 1), new DatabaseMigration(14, 15, 2), new DatabaseMigration2(16, 17, 0), new DatabaseMigration2(18, 19, 1)});
    }
}
