package com.talvario.sdk.types;

/** The answer of /get_tags_link_state; VehicleDb passes it on unread. */
public class TagsLinkStateResponse extends AppServerResponse {
}
