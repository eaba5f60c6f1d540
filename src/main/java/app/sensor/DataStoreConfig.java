/*
 * Stands for fixed data store chunk settings, a maximum chunk size of 800 and a 1000 millisecond
 * chunk timeout, which appear only in its hash and text form.
 */
package app.sensor;

// Chunk settings are fixed, so all instances are equal.
public final class DataStoreConfig {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataStoreConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(1000L) + (Integer.hashCode(800) * 31);
    }

    @Override
    public final String toString() {
        return "DataStoreConfig(chunkMaxSize=800, chunkTimeoutMillis=1000)";
    }
}
