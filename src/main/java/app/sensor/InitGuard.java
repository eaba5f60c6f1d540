/*
 * Holds one shared AtomicBoolean flag, false until some caller sets it.
 */
package app.sensor;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitGuard {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
