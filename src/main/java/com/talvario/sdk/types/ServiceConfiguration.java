package com.talvario.sdk.types;

import android.content.ComponentName;

import okhttp3.OkHttpClient;

/**
 * What the app gives the SDK at start: the app server's address and API key, the HTTP client
 * the SDK builds on, whether crash assist runs, and the app's trip-recording service.
 */
public class ServiceConfiguration {
    private final String endpoint;
    private final String cmtApiKey;
    private final OkHttpClient baseOkHttpClient;
    private final boolean crashAssistEnabled;
    private final ComponentName tripRecordingService;

    public ServiceConfiguration(String endpoint, String cmtApiKey, OkHttpClient baseOkHttpClient,
                                boolean crashAssistEnabled, ComponentName tripRecordingService) {
        this.endpoint = endpoint;
        this.cmtApiKey = cmtApiKey;
        this.baseOkHttpClient = baseOkHttpClient;
        this.crashAssistEnabled = crashAssistEnabled;
        this.tripRecordingService = tripRecordingService;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getCmtApiKey() {
        return cmtApiKey;
    }

    public OkHttpClient getBaseOkHttpClient() {
        return baseOkHttpClient;
    }

    public boolean isCrashAssistEnabled() {
        return crashAssistEnabled;
    }

    public ComponentName getTripRecordingService() {
        return tripRecordingService;
    }
}
