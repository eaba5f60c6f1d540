package com.talvario.sdk.types;

/** The server signed this device out. */
public class DeauthorizeDeviceResponse extends AppServerResponse {
}
