/*
 * Contract for a component that injects dependencies into the DWApplication.
 */
package com.talvario.dwdemo.core.sdk;

public interface ApplicationInjector {
    void injectApplication(DWApplication application);
}
