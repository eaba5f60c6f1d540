package com.talvario.sdk.bluetooth;

/**
 * Hex text of bytes for the Bluetooth mock's messages and the local MAC address. Written from its
 * callers.
 */
public final class StringUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private StringUtil() {
    }

    /** Lower-case hex, two digits a byte, joined by separator (none when null). */
    public static String getHex(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(DIGITS[(bytes[i] >> 4) & 0xf]).append(DIGITS[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    /** The bytes of a hex string; null when its length is odd or it holds a non-hex character. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
