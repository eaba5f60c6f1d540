/*
 * Stateless ConfigState singleton shared through INSTANCE; it declares no members of its own.
 */
package app.sensor;

public final class DefaultHeartbeatConfig extends ConfigState {
    public static final DefaultHeartbeatConfig INSTANCE = new DefaultHeartbeatConfig();
}
