/*
 * Abstract GeofenceMonitor base that adds no members; subclasses supply every method.
 */
package app.sensor;

public abstract class AbstractCallbackBase implements GeofenceMonitor {
}
