/*
 * Reports whether trip recording is enabled and why it might not start, passing both queries to a
 * NonStartManagerInterface. getDefaultInstance checks that the SDK is initialized and builds a new
 * wrapper around the component's interface on each call. Both get overloads instead return the one
 * value held by a lazy built from SingletonSupplier(2).
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.types.NonStartReasons;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;

/**
 * Responsible for determining whether the device is in a state in which trip recordings
 * are expected.
 */
public class NonStartManager {
    private final NonStartManagerInterface nonStartManagerInterface;

    public NonStartManager(NonStartManagerInterface nonStartManagerInterface) {
        this.nonStartManagerInterface = nonStartManagerInterface;
    }

    private static NonStartManager fromSdkComponent() {
        Sdk.throwIfNotInitialized();
        return new NonStartManager(SdkComponentImpl.getInstance().getNonStartManager());
    }

    public static NonStartManager getDefaultInstance() {
        return fromSdkComponent();
    }

    /**
     * Computed on the first get call and reused after that; the CoreEnv argument of the old
     * overload plays no part.
     */
    private static final kotlin.Lazy instanceLazy = LazyKt.lazy(new SingletonSupplier(2));

    /**
     * @deprecated call the parameterless {@link #get} method instead.
     */
    @annotations.InterfaceMarker
    @Deprecated
    public static synchronized NonStartManager get(CoreEnv ignoredCoreEnv) {
        return (NonStartManager) instanceLazy.getValue();
    }

    /**
     * Returns a new list.
     */
    @NonNull
    public List<NonStartReasons> getNonStartReasons() {
        // Copying into a new ArrayList lets callers change the result without touching the
        // interface's list.
        return new ArrayList<>(nonStartManagerInterface.getNonStartReasons());
    }

    public boolean isTripRecordingEnabled() {
        return nonStartManagerInterface.isTripRecordingEnabled();
    }

    public static synchronized NonStartManager get() {
        return (NonStartManager) instanceLazy.getValue();
    }
}
