// Stand-in for the native Pablo engine (System.loadLibrary("pablo")), which cannot be had. A plain
// engine so the engine's Java code runs: it counts what it is fed and detects nothing.
package com.dratetec.recording.pablo;

public class Pablo {
    private static volatile int logLevel;
    private static volatile Object logger;

    private Config config;
    private final PabloDelegate delegate;
    private int processed;

    public Pablo(Config config, PabloDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogger(Object pabloLogger) {
        logger = pabloLogger;
    }

    public synchronized void setConfig(Config config) {
        this.config = config;
    }

    public synchronized Config getConfig() {
        return config;
    }

    public synchronized int getProcessedCount() {
        return processed;
    }

    public synchronized void processActivity(long timestamp, double automotive, double biking, double onFoot,
                                             double stationary, double other) {
        processed++;
    }

    public synchronized void processGps(double time, double latitude, double longitude, double altitude,
                                        float speed, float course, float horizontalAccuracy) {
        processed++;
    }

    public synchronized void processInfraction(double time, String type, int value) {
        processed++;
    }

    public synchronized void processTrackingState(double time, String state) {
        processed++;
    }

    public void flush() { }

    public void delete() { }
}
