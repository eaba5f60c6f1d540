package com.talvario.sdk.types;

/** The server sent the PIN. */
public class RequestPinResponse extends AppServerResponse {
}
