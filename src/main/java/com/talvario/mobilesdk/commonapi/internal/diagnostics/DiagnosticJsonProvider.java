/*
 * Dagger factory that builds a new Json instance on each get(), starting from Json.Default and
 * applying DiagnosticJsonConfig's builder settings.
 */
package com.talvario.mobilesdk.commonapi.internal.diagnostics;

import dagger.internal.Factory;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class DiagnosticJsonProvider implements Factory {

    public static final class InstanceHolder {
        public static final DiagnosticJsonProvider INSTANCE = new DiagnosticJsonProvider();
    }

    @Override
    public final Object get() {
        return JsonKt.Json(Json.Default, DiagnosticJsonConfig.INSTANCE);
    }
}
