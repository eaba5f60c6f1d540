/*
 * Stateless helpers for trip screens: a braking duration lookup, date formatting, map marker
 * bitmaps made from vector drawables or a blank pixel, and a route label built from string
 * resources. Each function works only from its arguments, so there is no shared state or call
 * order.
 */
package com.talvario.cmttrips.api.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat.getDrawable
import base.DurationCalculator
import com.talvario.cmttrips.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import resources.ResourceProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TripUtils {
    /**
     * Trigger points from 0.0 to 0.5 inclusive give 1. Any other value, negative ones included,
     * goes to DurationCalculator.
     */
    fun brakingDuration(triggerPoint: Double): Int =
        when (triggerPoint) {
            in 0.0..0.5 -> 1
            else -> DurationCalculator.durationFor(triggerPoint)
        }

    fun formatDate(date: Date, pattern: String): String {
        // A new formatter is built on each call with the device's default locale, so month and day
        // names follow the user's language.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.format(date)
    }

    fun bitmapDescriptorFromVector(
        context: Context,
        @DrawableRes vectorResId: Int
    ): BitmapDescriptor {
        val vectorDrawable = getDrawable(context, vectorResId)

        // Without bounds the drawable covers an empty area and draws nothing onto the canvas.
        vectorDrawable?.setBounds(
            0, 0, vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        // If the resource can't be loaded, the !! here throws.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable!!.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun getInvisibleBitmap(): BitmapDescriptor {
        val w = 1
        val h = 1
        val conf = Bitmap.Config.ARGB_8888
        // A newly created ARGB_8888 bitmap is fully transparent, so this 1x1 marker icon shows
        // nothing.
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(w, h, conf))
    }

    /**
     * The names are passed as sentinel characters, and the other arguments as "". Every ", " is
     * removed first, and only then are the sentinels swapped for the names, so commas inside place
     * names survive. Equal names use the circular template, and a null end gives "".
     */
    fun createRouteString(start: String, end: String?, resourceProvider: ResourceProvider): String =
        if (start == end) resourceProvider.getString(R.string.trip_route_circular, "\u0000", "").replace(", ", "")
            .replace("\u0000", start)
        else (end?.let {
            resourceProvider.getString(R.string.trip_route_generic, "\u0000", "", "\u0001", "")
                .replace(", ", "")
                .replace("\u0000", start).replace("\u0001", it)
        }) ?: ""
}
