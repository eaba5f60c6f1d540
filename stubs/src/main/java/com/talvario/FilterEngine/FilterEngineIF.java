// Stand-in for the Java side of the native filter engine (libfilterengine), which cannot be had:
// the calls the engine's Java code makes on it (sensor samples, JSON records, tick files, clock).
package com.talvario.FilterEngine;

public interface FilterEngineIF {
    /** The engine's setup (FilterEngineInitializer): its tick-file and configuration directories and two flags. */
    void init(String tickFileDirectory, String configurationDirectory, boolean enabled, boolean debug);

    void allowClockJumps(boolean enable);

    void pushRawTagPacket(byte[] packet, String name);

    String retrieveTicksHistory(int start, int range);

    int pushRawTagStatus(byte[] packet);

    void enableWritingOptionalTickFileEntries(boolean enable);

    void pushJSON(String name, String payload);

    void flagTagSeriesBreak();

    void pushJSONListEntry(String name, String payload);

    long getClockInMicros();

    void pushLocationAsJSON(String field, boolean value);

    void configureOneCmt(boolean session, boolean useLocalClock, boolean useSeq, boolean utc, boolean clockJumps,
                         boolean local, String path, int ft, boolean messageCenter);

    void pushJSONCompensatingLag(String name, String payload);

    void pushEvent(int sensorType, long timestampMicros, float[] values);

    void pushServerTimestamp(long timestamp);

    long servtimeMicros();

    boolean servtimeReady();

    void setListeners(DuplicateListener duplicateListener, EngineEventListener eventListener);

    void setRate(int ticksPerSecond);

    void tagDisconnected();

    String closeFile();

    String updateTicksHistory(int forceRefresh);
}
