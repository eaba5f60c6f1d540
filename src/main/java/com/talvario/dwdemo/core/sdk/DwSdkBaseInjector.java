/*
 * Abstract application-level type that joins the entry points for analytics, worker factories,
 * application and pre-label receiver injection, and retained and service component builders; it
 * adds no members.
 */
package com.talvario.dwdemo.core.sdk;

import analytics.AnalyticsLoggerProvider;

import com.talvario.dwdemo.prelabel.PreLabelReceiverInjector;

import components.ComponentMarker;

import entry.AppEntryPoint;

import managers.RetainedComponents;
import managers.ServiceComponents;

public abstract class DwSdkBaseInjector implements AppEntryPoint, AnalyticsLoggerProvider, DWApplication.WorkerFactoryProvider, ApplicationInjector, PreLabelReceiverInjector, RetainedComponents.BuilderEntryPoint, ServiceComponents.BuilderEntryPoint, ComponentMarker {

}
