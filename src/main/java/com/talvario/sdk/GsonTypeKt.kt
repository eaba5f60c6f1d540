@file:JvmName("GsonTypeKt")

package com.talvario.sdk

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Creates the generic [Type] of [T] for use with Gson, keeping the type arguments
 * that would otherwise be lost to type erasure.
 *
 * ```
 * x.fromJson(anyString, gsonType<Map<String, Any>>())
 * ```
 */
inline fun <reified T> gsonType(): Type = object : TypeToken<T>() {}.type
