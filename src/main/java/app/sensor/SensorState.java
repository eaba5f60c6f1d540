/*
 * Abstract class with no members, usable only as a supertype.
 */
package app.sensor;

public abstract class SensorState {}
