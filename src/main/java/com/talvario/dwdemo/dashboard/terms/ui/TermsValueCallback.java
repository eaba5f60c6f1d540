package com.talvario.dwdemo.dashboard.terms.ui;

import android.webkit.ValueCallback;

/**
 * Discards the value it receives; the body only reads a singleton instance.
 */
public final class TermsValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean obj) {
        ComposableSingletons$TermsRouteKt$lambda_1$1$1$1 composableSingletons$TermsRouteKt$lambda_1$1$1$1 = ComposableSingletons$TermsRouteKt$lambda_1$1$1$1.INSTANCE;
    }
}
