/*
 * Member injector for PreLabelReceiver, implemented by the application's generated component.
 */
package com.talvario.dwdemo.prelabel;

public interface PreLabelReceiverInjector {
    void inject(PreLabelReceiver receiver);
}
