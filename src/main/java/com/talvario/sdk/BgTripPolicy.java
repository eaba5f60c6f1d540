package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.PhoneOnlyZenteTraType;
import com.talvario.sdk.types.ZenteTraType;

/**
 * Whether the legacy background trip detector is the active one: the phone-only detector with the
 * LEGACY phone-only type (the unified detector handles every other setting). Written from
 * BgTripReceiver, its one caller; reads the SDK's configuration on each call.
 */
public class BgTripPolicy {
    private static BgTripPolicy instance;

    public static synchronized BgTripPolicy getInstance(Context context) {
        if (instance == null) {
            instance = new BgTripPolicy();
        }
        return instance;
    }

    public boolean isEnabled() {
        InternalConfiguration configuration = SdkComponentImpl.getInstance().getInternalConfiguration();
        return configuration.getZenteTraType() == ZenteTraType.PHONE_ONLY
                && configuration.getPhoneOnlyZenteTraType() == PhoneOnlyZenteTraType.LEGACY;
    }
}
