/*
 * Stateless MovementState singleton reached through INSTANCE, with no members of its own.
 */
package app.sensor;

public final class DefaultLocationConfig extends MovementState {
    public static final DefaultLocationConfig INSTANCE = new DefaultLocationConfig();
}
