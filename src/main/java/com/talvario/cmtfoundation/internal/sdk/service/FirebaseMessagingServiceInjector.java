/*
 * Declares the one callback through which a component injects dependencies into a
 * DwFirebaseMessagingService.
 */
package com.talvario.cmtfoundation.internal.sdk.service;

public interface FirebaseMessagingServiceInjector {

    void inject(DwFirebaseMessagingService service);
}
