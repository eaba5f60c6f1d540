/*
 * Base for values that carry a name string, set once at construction.
 */
package app.sensor;

public abstract class NamedAction {

    public final String name;

    public NamedAction(String name) {
        this.name = name;
    }
}
