/*
 * Exposes one shared BaseFilter instance that adds no members.
 */
package app.sensor;

public final class DefaultFilter extends BaseFilter {
    public static final DefaultFilter INSTANCE = new DefaultFilter();
}
