/*
 * Shared single instance of a PlaceholderBase subtype, reached through INSTANCE.
 */
package app.sensor;

public final class DefaultPlaceholder extends PlaceholderBase {
    public static final DefaultPlaceholder INSTANCE = new DefaultPlaceholder();
}
