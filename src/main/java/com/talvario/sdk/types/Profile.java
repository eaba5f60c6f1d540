package com.talvario.sdk.types;

/**
 * The profile the app edits (names, contact); sent to `/mobile/v3/update_profile`.
 */
public class Profile extends CoreProfile {
}
