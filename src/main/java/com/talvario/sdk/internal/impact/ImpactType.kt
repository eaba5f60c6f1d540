/*
 * Kinds of impact a trigger can carry: PHONE_ONLY or TAG.
 */
package com.talvario.sdk.internal.impact

enum class ImpactType {

    PHONE_ONLY, TAG
}
