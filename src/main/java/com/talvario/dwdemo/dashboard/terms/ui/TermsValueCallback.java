/*
 * Ignores the Boolean a WebView callback delivers; reading the ComposableSingletons instance only
 * makes sure that class has been initialized.
 */
package com.talvario.dwdemo.dashboard.terms.ui;

import android.webkit.ValueCallback;

public final class TermsValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean obj) {
        ComposableSingletons$ComposableSingletonsKt composableSingletons$ComposableSingletonsKt = ComposableSingletons$ComposableSingletonsKt.INSTANCE;
    }
}
