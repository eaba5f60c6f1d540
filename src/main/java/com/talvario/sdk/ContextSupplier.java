/*
 * Supplies one of two Context-based objects through Provider: index 0 returns
 * DriveDb.get(context), any other index returns TickUploader.get(context), looked up again on
 * every get call.
 */
package com.talvario.sdk;

import javax.inject.Provider;

import android.content.Context;

public final class ContextSupplier implements Provider {
    public final int index;
    public final Context context;

    public ContextSupplier(Context context, int i) {
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        int i = this.index;
        Context context = this.context;
        switch (i) {
            case 0:
                return DriveDb.get(context);
            default:
                return TickUploader.get(context);
        }
    }
}
