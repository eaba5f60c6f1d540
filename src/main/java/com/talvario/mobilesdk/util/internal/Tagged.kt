/*
 * Marker annotation with no parameters, included in generated documentation and internal to its
 * module.
 */
package com.talvario.mobilesdk.util.internal

@MustBeDocumented
internal annotation class Tagged
