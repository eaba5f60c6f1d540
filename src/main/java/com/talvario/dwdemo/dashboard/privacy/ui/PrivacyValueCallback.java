package com.talvario.dwdemo.dashboard.privacy.ui;

import android.webkit.ValueCallback;

/**
 * Discards the value it receives; the body only reads a singleton instance.
 */
public final class PrivacyValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean obj) {
        // The result of starting Safe Browsing is not used.
    }
}
