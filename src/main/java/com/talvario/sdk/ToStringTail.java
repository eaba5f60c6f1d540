package com.talvario.sdk;

/**
 * An outlined toString tail of its caller (LocationConfiguration), written from
 * that caller: append the flag and the fixed rest, build.
 */
public final class ToStringTail {
    public static String finish(StringBuilder builder, boolean value, String rest) {
        return builder.append(value).append(rest).toString();
    }
}
