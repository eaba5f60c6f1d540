package app.sensor;

/** A source of one int (written from its caller, `UnknownIntProvider`, which gives -1). */
public interface IntValueProvider {
    int getValue();
}
