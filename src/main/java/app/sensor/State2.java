/*
 * Empty abstract base type for state objects such as IdleState.
 */
package app.sensor;

public abstract class State2 {
}
