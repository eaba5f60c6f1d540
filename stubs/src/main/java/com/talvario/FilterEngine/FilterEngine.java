// Stand-in for the native filter engine (System.loadLibrary("filterengine")), which cannot be had.
// A plain in-memory engine so the engine's Java code runs: it keeps what is pushed to it, answers
// the clock from the system clock and the server time once one was pushed, and detects nothing.
// closeFile writes what was pushed since the last close to a tick file ("<clock micros>.json", a
// JSON array of the record lines) in the tick-file directory init gave it, and returns its name.
// The tick history answers from the same lines held since the last close, in that format (one
// history for any ring-buffer number): updateTicksHistory all of them, retrieveTicksHistory the last
// `range`, as the impact history (FilterEngineAdapter) asks with and without its entry limit.
package com.talvario.FilterEngine;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterEngine implements FilterEngineIF {
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private volatile long serverOffsetMicros;
    private volatile boolean serverTimeReady;
    private volatile int rate;
    private volatile DuplicateListener duplicateListener;
    private volatile EngineEventListener eventListener;
    private volatile File tickFileDirectory;
    private int closed;

    @Override public void init(String tickFileDirectory, String configurationDirectory, boolean enabled, boolean debug) {
        this.tickFileDirectory = new File(tickFileDirectory);
    }

    /** What was pushed, one line each ("json:name:payload", "sample:type:time" ...), oldest first. */
    public List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public int getRate() {
        return rate;
    }

    @Override public void allowClockJumps(boolean enable) { }

    @Override public void pushRawTagPacket(byte[] packet, String name) { records.add("tag:" + name + ":" + (packet == null ? 0 : packet.length)); }

    @Override public synchronized String retrieveTicksHistory(int start, int range) {
        List<String> held = held();
        return new Gson().toJson(held.subList(Math.max(0, held.size() - Math.max(0, range)), held.size()));
    }

    @Override public int pushRawTagStatus(byte[] packet) { return 0; }

    @Override public void enableWritingOptionalTickFileEntries(boolean enable) { }

    @Override public void pushJSON(String name, String payload) { records.add("json:" + name + ":" + payload); }

    @Override public void flagTagSeriesBreak() { records.add("break"); }

    @Override public void pushJSONListEntry(String name, String payload) { records.add("list:" + name + ":" + payload); }

    @Override public long getClockInMicros() { return System.currentTimeMillis() * 1000L; }

    @Override public void pushLocationAsJSON(String field, boolean value) { records.add("state:" + field + ":" + value); }

    @Override public void configureOneCmt(boolean session, boolean useLocalClock, boolean useSeq, boolean utc, boolean clockJumps,
                                          boolean local, String path, int ft, boolean messageCenter) { }

    @Override public void pushJSONCompensatingLag(String name, String payload) { records.add("json:" + name + ":" + payload); }

    @Override public void pushEvent(int sensorType, long timestampMicros, float[] values) { records.add("sample:" + sensorType + ":" + timestampMicros); }

    @Override public void pushServerTimestamp(long timestamp) {
        serverOffsetMicros = timestamp - getClockInMicros();
        serverTimeReady = true;
    }

    @Override public long servtimeMicros() { return getClockInMicros() + serverOffsetMicros; }

    @Override public boolean servtimeReady() { return serverTimeReady; }

    @Override public void setListeners(DuplicateListener duplicateListener, EngineEventListener eventListener) {
        this.duplicateListener = duplicateListener;
        this.eventListener = eventListener;
    }

    @Override public void setRate(int ticksPerSecond) { rate = ticksPerSecond; }

    @Override public void tagDisconnected() { records.add("tag-disconnected"); }

    @Override public synchronized String closeFile() {
        List<String> all = getRecords();
        String name = getClockInMicros() + ".json";
        if (tickFileDirectory != null) {
            try {
                Files.write(new File(tickFileDirectory, name).toPath(),
                        new Gson().toJson(all.subList(closed, all.size())).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        closed = all.size();
        return name;
    }

    @Override public synchronized String updateTicksHistory(int forceRefresh) { return new Gson().toJson(held()); }

    private List<String> held() {
        List<String> all = getRecords();
        return all.subList(closed, all.size());
    }
}
