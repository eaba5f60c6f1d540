package com.talvario.dwdemo.core.sdk;

import com.talvario.dwdemo.ui.MainActivityInjector;

import components.ComponentMarker;

import viewmodels.ViewModelCreatorEntryPoint;
import viewmodels.ViewModelFactoryEntryPoint;

/**
 * No members; it only gathers the interfaces the activity component must implement.
 */
public abstract class DwSdkBaseComponent implements MainActivityInjector, ViewModelFactoryEntryPoint, ViewModelCreatorEntryPoint, ComponentMarker {}
