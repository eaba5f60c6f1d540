/*
 * Holds one process-wide OkHttpClient behind a static lock. It is created on the first
 * getHttpClient call from the SDK's base client, with a TaggedSocketFactory and a 10 MB disk cache
 * in the app-private okhttp_cache directory. Later calls return the same client and, on every 20th
 * positive task count, report cache hit, request and network counts. clearHttpCache empties that
 * cache through the live client or, before one exists, through a temporary Cache on the same
 * directory.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.mobilesdk.util.internal.TaggedSocketFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

class OkHttpClientProvider {

    /**
     * Guards creation and reads of httpClient; clearHttpCache enters it again through
     * getHttpClient, which Java's reentrant monitors allow.
     */
    private static final Object lock = new Object();
    private static OkHttpClient httpClient;

    public OkHttpClientProvider() {}

    /**
     * Without a client yet, the cache directory is emptied directly, so clearing never creates one.
     * A taskCount of -1 keeps getHttpClient from logging cache stats.
     */
    public static void clearHttpCache(Context context) throws IOException {
        final String str = "";
        final int taskCount = -1;

        synchronized (lock) {
            if (httpClient != null) {
                OkHttpClient httpClient = getHttpClient(context, str, taskCount);
                Cache cache = httpClient.cache();
                if (cache != null) {
                    cache.evictAll();
                }
            } else {
                // Uses the same directory and size as getHttpClient, so it evicts the files the
                // client would use; try-with-resources closes this temporary Cache afterwards.
                try (Cache cache = new Cache(context.getDir("okhttp_cache", Context.MODE_PRIVATE), 10 * 1024 * 1024)) {
                    cache.evictAll();
                }
            }
        }

    }

    public static OkHttpClient getHttpClient(@NotNull Context context, @NotNull String loggingTag, int taskCount) {
        OkHttpClient httpClient;
        synchronized (lock) {
            if (OkHttpClientProvider.httpClient == null) {
                CLog.v("OkHttpClientProvider", loggingTag + " " + taskCount + " creating http client");
                try {
                    File outputDir = context.getDir("okhttp_cache", Context.MODE_PRIVATE);
                    Cache cache = new Cache(outputDir, 10 * 1024 * 1024); // 10 MB

                    // Any failure while building, from initialize or from the SDK component, falls
                    // back to a default OkHttpClient without a cache, so later cache() calls see
                    // null.
                    cache.initialize();

                    OkHttpClient.Builder builder = SdkComponentImpl.getInstance().getBaseOkHttpClient().newBuilder();
                    builder.socketFactory(new TaggedSocketFactory());
                    builder.cache(cache);

                    OkHttpClientProvider.httpClient = builder.build();
                } catch (Exception e) {
                    OkHttpClientProvider.httpClient = new OkHttpClient();
                    CLog.e("OkHttpClientProvider", "getHttpClient", e);
                }
            } else if (taskCount % 20 == 0 && taskCount > 0) {
                Cache cache = OkHttpClientProvider.httpClient.cache();
                if (cache != null) {
                    int hitCount;
                    synchronized (cache) {
                        hitCount = cache.hitCount();
                    }
                    int requestCount;
                    synchronized (cache) {
                        requestCount = cache.requestCount();
                    }
                    int networkCount;
                    synchronized (cache) {
                        networkCount = cache.networkCount();
                    }
                    CLog.i("OkHttpClientProvider", "cache taskCount=" + taskCount + " hitCount=" + hitCount + " requestCount=" + requestCount + " networkCount=" + networkCount);
                }
            }
            // The local variable shadows the static field; copying inside the lock returns the
            // client as seen under the lock.
            httpClient = OkHttpClientProvider.httpClient;
        }
        return httpClient;
    }

}
