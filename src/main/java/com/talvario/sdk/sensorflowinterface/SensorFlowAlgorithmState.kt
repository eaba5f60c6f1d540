package com.talvario.sdk.sensorflowinterface

/** The state of one SensorFlow algorithm, as `SensorFlow.getAlgorithmStates()` names it (no caller reads its members). */
class SensorFlowAlgorithmState
