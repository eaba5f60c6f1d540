package com.talvario.sdk.types;

/**
 * The device states the SDK reports to the server with its device settings and tuples.
 */
public class Device {
    public enum LocationPermissionState { PERMISSION_DENIED, WHEN_IN_USE, ALWAYS, SYSTEM_DISABLED }

    public enum ActivityRecognitionPermissionState { GRANTED, DENIED }

    public enum BluetoothPermissionState { GRANTED, DENIED }

    public enum NotificationPermissionState { GRANTED, DENIED }

    public enum BluetoothState { ON, OFF }

    public enum WiFiState { ON, OFF, UNKNOWN }

    public enum NetworkState { CONNECTED, DISCONNECTED }

    public enum GPSProviderChange { ENABLED, DISABLED }

    public enum NetlocProviderChange { ENABLED, DISABLED }

    public enum IgnoreBatteryOptimizationState { ON, OFF }
}
