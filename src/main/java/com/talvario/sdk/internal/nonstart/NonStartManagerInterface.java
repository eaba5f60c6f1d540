package com.talvario.sdk.internal.nonstart;

import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * Why trip recording cannot start now; recording is enabled when there is no reason.
 */
public interface NonStartManagerInterface {
    List<NonStartReasons> getNonStartReasons();

    boolean isTripRecordingEnabled();
}
