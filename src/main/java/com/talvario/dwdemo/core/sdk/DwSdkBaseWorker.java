package com.talvario.dwdemo.core.sdk;

import components.ComponentMarker;

import viewmodels.ViewModelFactory;

/**
 * No members; it only combines FactoriesEntryPoint with ComponentMarker for subclasses.
 */
public abstract class DwSdkBaseWorker implements ViewModelFactory.FactoriesEntryPoint, ComponentMarker {

}
