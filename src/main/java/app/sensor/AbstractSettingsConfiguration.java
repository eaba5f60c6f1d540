/*
 * Abstract layer over AbstractConfiguration that adds no members of its own.
 */
package app.sensor;

public abstract class AbstractSettingsConfiguration extends AbstractConfiguration {
}
