/*
 * A TupleConfiguration subtype with no fields, offered through the shared INSTANCE.
 */
package app.sensor;

public final class EmptyDefault extends TupleConfiguration {

    public static final EmptyDefault INSTANCE = new EmptyDefault();

}
