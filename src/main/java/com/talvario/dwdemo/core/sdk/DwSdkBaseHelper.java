/*
 * Abstract retained-component type that joins Hilt's activity-retained component with entry points
 * for activity builders and the retained lifecycle; it declares nothing.
 */
package com.talvario.dwdemo.core.sdk;

import components.ComponentMarker;

import dagger.hilt.android.components.ActivityRetainedComponent;

import managers.ActivityComponents;
import managers.RetainedComponents;

public abstract class DwSdkBaseHelper implements ActivityRetainedComponent, ActivityComponents.BuilderEntryPoint, RetainedComponents.LifecycleEntryPoint, ComponentMarker {}
