package com.talvario.dwdemo.faq.ui;

import android.webkit.ValueCallback;

/**
 * Ignores the received value; only a singleton instance is read.
 */
public final class FaqValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean obj) {
        // The result of starting Safe Browsing is not used.
    }
}
