package app.sensor;

/** Written from its subclass (`DefaultPlaceholder`): a collector configuration base with no members of its own. */
public abstract class PlaceholderBase extends TupleConfiguration {
}
