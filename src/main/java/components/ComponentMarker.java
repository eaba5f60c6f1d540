package components;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the app's hand-written components as generated Hilt components.
 */
public interface ComponentMarker extends GeneratedComponent {}
