/*
 * A single shared IdleState instance, which is a State2 with no fields of its own.
 */
package app.sensor;

public final class IdleState extends State2 {
    public static final IdleState INSTANCE = new IdleState();
}
