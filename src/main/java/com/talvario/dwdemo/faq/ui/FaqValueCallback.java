package com.talvario.dwdemo.faq.ui;

import android.webkit.ValueCallback;

/**
 * Ignores the received value; only a singleton instance is read.
 */
public final class FaqValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean obj) {
        FaqDetailRouteKt$FaqDetailRoute$2$1$1 faqDetailRouteKt$FaqDetailRoute$2$1$1 = FaqDetailRouteKt$FaqDetailRoute$2$1$1.INSTANCE;
    }
}
