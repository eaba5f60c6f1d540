package app.sensor;

import serialization.MessagePackSerializer;

public final class TwoArgSpec extends MessagePackSerializer {
    public TwoArgSpec() {
        // Fixes the superclass argument at 2 and overrides nothing else.
        super(2);
    }
}
