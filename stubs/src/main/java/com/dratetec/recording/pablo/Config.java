// Stand-in for the Java side of the native Pablo engine (System.loadLibrary("pablo")), which cannot
// be had: the engine's configuration, its working directory and its crash model.
package com.dratetec.recording.pablo;

import android.content.Context;

import java.io.File;

public class Config {
    public boolean detectCrash;
    public boolean detectCrashWithoutGps;
    public boolean detectHardBrakes;
    public boolean enableExperimentalAlgorithms;
    public boolean performDownsampling;
    public double accelerometerDownsamplingPeriod;
    public double calibratedMagnetometerDownsamplingPeriod;
    public double gravityDownsamplingPeriod;
    public double gyroscopeDownsamplingPeriod;
    public double pressureDownsamplingPeriod;
    public double quaternionDownsamplingPeriod;
    public double rawMagnetometerDownsamplingPeriod;
    public double userAccelerationDownsamplingPeriod;

    private File workingDirectory;
    private String crashModelName = "";

    public void initWorkingDirectory(Context context) {
        workingDirectory = new File(context.getFilesDir(), "pablo");
        workingDirectory.mkdirs();
    }

    /** No model ships with the stand-in, so the crash model stays unnamed. */
    public void initModelsFromApplicationAssets(Context context) {
        crashModelName = "";
    }

    public void cleanupWorkingDirectory() {
        File[] files = workingDirectory == null ? null : workingDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public String getCrashModelName() {
        return crashModelName;
    }

    public void delete() {
        workingDirectory = null;
    }
}
