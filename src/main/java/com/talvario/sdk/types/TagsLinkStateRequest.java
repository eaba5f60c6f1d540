package com.talvario.sdk.types;

/** The body VehicleDb posts to /get_tags_link_state; nothing in the tree fills it. */
public class TagsLinkStateRequest {
}
