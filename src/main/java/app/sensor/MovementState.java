package app.sensor;

/**
 * A processor-step configuration base under the name its subclasses (DefaultLocationConfig) and the
 * steps' state callbacks use; written from those callers: it adds nothing to TupleConfiguration.
 */
public abstract class MovementState extends TupleConfiguration {
}
