package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** Data that is written to the sensor database (one table per type, see DrareRiaDatabase). */
interface Persisted
