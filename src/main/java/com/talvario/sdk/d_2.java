package com.talvario.sdk;

/**
 * An outlined toString tail under the name its caller uses (LocationConfiguration), written from
 * that caller: append the flag and the fixed rest, build.
 */
public final class d_2 {
    public static String l(StringBuilder builder, boolean value, String rest) {
        return builder.append(value).append(rest).toString();
    }
}
