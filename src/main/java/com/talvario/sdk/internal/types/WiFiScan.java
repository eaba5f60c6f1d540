/*
 * Records one Wi-Fi scan result. The BSSID and SSID are hashed and shortened before storage, and
 * signal level, frequency, age and connection state are kept as given. A static helper detects
 * opt-out markers in text, and toString shows details only when the scan was built with logging
 * enabled.
 */
package com.talvario.sdk.internal.types;

import com.google.gson.annotations.SerializedName;

import com.talvario.sdk.util.StringUtils;

import java.util.Locale;

public class WiFiScan {

    /**
     * Gson writes these fields under the lowercase names bssid and ssid.
     */
    @SerializedName("bssid") final String BSSID;
    final int level;
    @SerializedName("ssid") final String SSID;
    final int frequency;
    final long age;
    final Boolean isConnected;
    private static final String OPT_OUT_STRING_1 = "_nomap";
    private static final String OPT_OUT_STRING_2 = "_optout";
    /**
     * Gson skips transient fields by default, so this flag never appears in serialized output.
     */
    private final transient boolean isScanLogged;

    public WiFiScan( final String BSSID, final int level, final String SSID,
             final int frequency, final long age, final boolean isConnected, final boolean isScanLogged ) {
        // The raw identifier is never stored; only the shortened hash is kept, and null stays
        // null.
        if (BSSID != null)
            this.BSSID = StringUtils.getShortenedString(StringUtils.hash(BSSID));
        else
            this.BSSID = null;
        this.level = level;
        if (SSID != null)
            this.SSID = StringUtils.getShortenedString(StringUtils.hash(SSID));
        else
            this.SSID = null;
        this.frequency = frequency;
        this.age = age;
        // Stored as true or null, never false, so Gson's default null skipping leaves the field
        // out when the device is not connected.
        this.isConnected = isConnected ? true : null;
        this.isScanLogged = isScanLogged;
    }
    
    /**
     * The match is a case-insensitive substring test, so "Home_NoMap" returns true, and null input
     * returns false.
     */
    public static boolean isOptOutScan( final String logText ) {
        if ( logText == null )
            return false;
        final String lowerCaseText = logText.toLowerCase(Locale.US);
        return ( lowerCaseText.contains(OPT_OUT_STRING_1) ||
                lowerCaseText.contains(OPT_OUT_STRING_2) );
    }

    @Override
    public String toString() {
        // When logging is off, only the fixed text [WiFiScan] is returned.
        return isScanLogged ? "[BSSID:" + BSSID + ", SSID:" + SSID + ", level:" + level +
                ", freq:" + frequency + ", age:" + age + ", isConnected:" + isConnected + "]" : "[WiFiScan]";
    }
}
