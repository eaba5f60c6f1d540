package com.talvario.mobilesdk.fgs.internal

/**
 * Marker interface of the FGS component.
 */
interface FgsMarker
