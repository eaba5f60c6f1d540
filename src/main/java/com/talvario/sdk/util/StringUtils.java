package com.talvario.sdk.util;

import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers for logs and tuples: shortening ids and keys so that logs never hold them
 * whole, hashing names (BSSID, SSID, device names), and printing intents.
 */
public final class StringUtils {
    private static final int DEFAULT_SHORT_LENGTH = 8;

    private StringUtils() {}

    /** The first 8 characters of s; null stays null. */
    public static String getShortenedString(String s) {
        return getShortenedString(s, DEFAULT_SHORT_LENGTH);
    }

    /** The first length characters of s; null stays null. */
    public static String getShortenedString(String s, int length) {
        if (s == null || s.length() <= length) {
            return s;
        }
        return s.substring(0, length);
    }

    /** The SHA-256 of s in lower-case hex; null stays null. */
    public static String hash(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent's action and extras, for logs. */
    public static String getString(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder s = new StringBuilder("Intent[").append(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                s.append(", ").append(key).append('=').append(extras.get(key));
            }
        }
        return s.append(']').toString();
    }
}
