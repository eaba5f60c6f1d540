package com.dratetec.mobilesdk.drareria.internal.uploader.model

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData

/** A chunk's rows by data type (null: none of that type), as `UploadPointsMapper` builds them, with its forced-upload flag. */
data class UploadPoints(
    val forceUpload: Boolean,
    val accelerometerData: List<AccelerometerData>?,
    val activityData: List<ActivityRecognitionData>?,
    val eventData: List<EventData>?,
    val geofenceData: List<GeofenceData>?,
    val locationData: List<LocationData>?,
    val gravityData: List<GravityData>?,
    val gyroscopeData: List<GyroscopeData>?,
    val infractionData: List<InfractionData>?,
    val magnetometerData: List<MagnetometerData>?,
    val pressureData: List<PressureData>?,
    val quaternionData: List<QuaternionData>?,
    val significantMotionData: List<SignificantMotionData>?,
    val stateData: List<StateData>?,
    val userAccelerationData: List<UserAccelerationData>?,
)
