/*
 * Abstract view model component type that joins Hilt's ViewModelComponent with the view model
 * factories entry point, adding no members.
 */
package com.talvario.dwdemo.core.sdk;

import components.ComponentMarker;

import dagger.hilt.android.components.ViewModelComponent;

import viewmodels.ViewModelFactory;

public abstract class DwSdkBaseWorker implements ViewModelComponent, ViewModelFactory.FactoriesEntryPoint, ComponentMarker {

}
