/*
 * Immutable holder that pairs an origin string with a timestamp and an enabled flag, all fixed in
 * the constructor.
 */
package app.measurement.service;

public final class OriginRecord {
    public final boolean enabled;
    public final long timestamp;
    public final String origin;

    public OriginRecord(long timestamp, String origin, boolean enabled) {
        this.origin = origin;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
