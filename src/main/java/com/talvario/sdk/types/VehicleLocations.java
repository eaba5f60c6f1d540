package com.talvario.sdk.types;

/** The answer of /get_tag_locations; VehicleDb passes it on unread. */
public class VehicleLocations extends AppServerResponse {
}
