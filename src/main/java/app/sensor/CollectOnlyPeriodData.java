/*
 * Immutable record of one period row: plain and encoded start and end times plus an integer id;
 * SensorQueryTask fills it from the start_time, encoded_start_time, end_time, encoded_end_time and
 * id columns of a single row.
 */
package app.sensor;

import app.text.StringBuilderUtils;
import helpers.SharedHelpers;

public final class CollectOnlyPeriodData {
    public final long startTime;
    public final long encodedStartTime;
    public final long endTime;
    public final long encodedEndTime;
    public final int id;

    public CollectOnlyPeriodData(long startTime, long encodedStartTime, long endTime, long encodedEndTime, int id) {
        this.startTime = startTime;
        this.encodedStartTime = encodedStartTime;
        this.endTime = endTime;
        this.encodedEndTime = encodedEndTime;
        this.id = id;
    }

    /**
     * Two records are equal only when all five fields match; this must stay in step with hashCode,
     * which mixes the same five fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CollectOnlyPeriodData)) {
            return false;
        }
        CollectOnlyPeriodData collectOnlyPeriodData = (CollectOnlyPeriodData) o;
        if (this.startTime != collectOnlyPeriodData.startTime) {
            return false;
        }
        if (this.encodedStartTime != collectOnlyPeriodData.encodedStartTime) {
            return false;
        }
        if (this.endTime != collectOnlyPeriodData.endTime) {
            return false;
        }
        if (this.encodedEndTime != collectOnlyPeriodData.encodedEndTime) {
            return false;
        }
        return this.id == collectOnlyPeriodData.id;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(startTime) times 31, folds in encodedStartTime, endTime and
        // encodedEndTime in that order through SharedHelpers.longHashStep, passing 31 each time,
        // then adds the id's hash unmultiplied.
        return Integer.hashCode(this.id) + SharedHelpers.longHashStep(this.encodedEndTime, SharedHelpers.longHashStep(this.endTime, SharedHelpers.longHashStep(this.encodedStartTime, Long.hashCode(this.startTime) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CollectOnlyPeriodData(startTime=");
        sb.append(this.startTime);
        sb.append(", encodedStartTime=");
        sb.append(this.encodedStartTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", encodedEndTime=");
        sb.append(this.encodedEndTime);
        sb.append(", id=");
        // The helper receives the id and the closing ')' to finish the text.
        return StringBuilderUtils.appendIntAndClose(sb, this.id, ')');
    }
}
