/*
 * Value pairing a timestamp with a string identifier. Equality and hashing both use the two
 * fields, so events match only when time and identifier are equal.
 */
package com.talvario.sdk.jalsavio;

import helpers.SharedHelpers;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

public class JalsaVioEvent {
    @NonNull public final String identifier;
    @NonNull public final Date ts;

    public JalsaVioEvent(@NonNull Date ts, @NonNull String identifier) {
        this.ts = ts;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JalsaVioEvent that = (JalsaVioEvent) o;
        return Objects.equals(ts, that.ts) && Objects.equals(identifier, that.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ts, identifier);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("JalsaVioEvent [ts=").append(ts).append(", identifier=");
        // The identifier and closing bracket are appended by SharedHelpers.appendPair, whose
        // return value is the final string.
        return SharedHelpers.appendPair(identifier, "]", builder);
    }
}
