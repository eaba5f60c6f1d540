package geometry

import androidx.compose.ui.geometry.Offset

/** Compose's [Offset] (x and y packed as float bits in one Long) under the name its callers use. */
typealias PagerMath = Offset

/** The x of a packed offset (its upper 32 bits), as `Offset.x` reads it. */
fun Offset.Companion.first(packedValue: Long): Float = Float.fromBits((packedValue shr 32).toInt())

/** The y of a packed offset (its lower 32 bits), as `Offset.y` reads it. */
fun Offset.Companion.second(packedValue: Long): Float = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
