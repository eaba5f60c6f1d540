package com.talvario.sdk.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorCodeDeserializer;

/**
 * The SDK's Gson: the app server's bodies name their fields lower_case_with_underscores.
 */
public final class GsonHelper {
    public static final Gson gson = getBuilder().create();

    private GsonHelper() {}

    /** A new builder with the SDK's naming policy and adapters, for callers that add their own. */
    public static GsonBuilder getBuilder() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(AppServerErrorCode.class, new AppServerErrorCodeDeserializer());
    }

    public static Gson getGson() {
        return gson;
    }
}
