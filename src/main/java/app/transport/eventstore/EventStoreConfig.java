/*
 * Immutable holder of five store limits, read through the accessors QuotaPolicyV1 declares. equals
 * accepts any QuotaPolicyV1 and compares the five accessor values, and hashCode mixes the same
 * five fields, so two configs with equal values are equal and hash alike.
 */
package app.transport.eventstore;

public final class EventStoreConfig extends QuotaPolicyV1 {
    /**
     * No range checks: zero or negative sizes, timeouts and ages are stored as given.
     */
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final long maxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    public final long maxStorageSizeInBytes;

    @Override
    public final int loadBatchSize() {
        return loadBatchSize;
    }

    public final int loadBatchSize;

    @Override
    public final int criticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    public final int criticalSectionEnterTimeoutMs;

    @Override
    public final long eventCleanUpAge() {
        return eventCleanUpAge;
    }

    public final long eventCleanUpAge;

    @Override
    public final int maxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    public final int maxBlobByteSizePerRow;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any QuotaPolicyV1 qualifies, not only EventStoreConfig, so a different subclass
        // reporting the same five values compares equal.
        if (o instanceof QuotaPolicyV1) {
            QuotaPolicyV1 that = (QuotaPolicyV1) o;
            return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes()
                    && this.loadBatchSize == that.loadBatchSize()
                    && this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs()
                    && this.eventCleanUpAge == that.eventCleanUpAge()
                    && this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // Multiplying by 1000003 before each field makes the hash depend on order: swapping the
        // values of loadBatchSize and criticalSectionEnterTimeoutMs normally changes the result.
        h$ *= 1000003;
        // Folds the 64-bit value into an int by XORing its high and low halves; for 4294967301,
        // high 1 and low 5 give 4.
        h$ ^= (int) ((this.maxStorageSizeInBytes >>> 32) ^ this.maxStorageSizeInBytes);
        h$ *= 1000003;
        h$ ^= this.loadBatchSize;
        h$ *= 1000003;
        h$ ^= this.criticalSectionEnterTimeoutMs;
        h$ *= 1000003;
        // Same folding as for maxStorageSizeInBytes.
        h$ ^= (int) ((this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge);
        h$ *= 1000003;
        h$ ^= this.maxBlobByteSizePerRow;
        return h$;
    }

    @Override
    public final String toString() {
        return "EventStoreConfig{"
                + "maxStorageSizeInBytes=" + maxStorageSizeInBytes
                + ", loadBatchSize=" + loadBatchSize
                + ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs
                + ", eventCleanUpAge=" + eventCleanUpAge
                + ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
                + "}";
    }
}
