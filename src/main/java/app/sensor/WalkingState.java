/*
 * A single shared WalkingState value, which is a TupleConfiguration with no fields of its own.
 */
package app.sensor;

public final class WalkingState extends TupleConfiguration {
    public static final WalkingState INSTANCE = new WalkingState();
}
