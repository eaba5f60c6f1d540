// Stand-in for the Apptimize SDK's dynamic variable (com.apptimize:apptimize-android is not served).
// With no experiments running, a variable always holds the default value it was created with.
package com.apptimize;

public final class ApptimizeVar<T> {
    private final String name;
    private final T defaultValue;

    private ApptimizeVar(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static ApptimizeVar<String> createString(String name, String defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public T value() {
        return defaultValue;
    }
}
