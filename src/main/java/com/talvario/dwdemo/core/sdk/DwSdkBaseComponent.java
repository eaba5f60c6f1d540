/*
 * Abstract activity-component type that joins the Hilt activity component with MainActivity
 * injection and view model factory entry points, adding no members.
 */
package com.talvario.dwdemo.core.sdk;

import com.talvario.dwdemo.ui.MainActivityInjector;

import components.ComponentMarker;

import dagger.hilt.android.components.ActivityComponent;

import viewmodels.ViewModelCreatorEntryPoint;
import viewmodels.ViewModelFactoryEntryPoint;

public abstract class DwSdkBaseComponent implements ActivityComponent, MainActivityInjector, ViewModelFactoryEntryPoint, ViewModelCreatorEntryPoint, ComponentMarker {}
