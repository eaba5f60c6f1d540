/*
 * Base for values that carry a name string, set once at construction.
 */
package app.sensor;

public abstract class NamedValue {

    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
