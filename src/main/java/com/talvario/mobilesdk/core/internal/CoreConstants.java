/*
 * Empty final class; it declares no fields or methods.
 */
package com.talvario.mobilesdk.core.internal;

public final class CoreConstants {
}
