/*
 * Abstract base with no members, extended by CoreEventSingleton.
 */
package com.talvario.mobilesdk.core.internal;

public abstract class CoreEventBase {
}
