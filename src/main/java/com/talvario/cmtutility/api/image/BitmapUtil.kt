package com.talvario.cmtutility.api.image

import android.graphics.Bitmap
import android.net.Uri

/**
 * BitmapUtil is a utility for common activities related to a Bitmap for example, bitmap rotate or resize.
 */
interface BitmapUtil {

    /**
     * rotateBitmap will rotate the provided bitmap based on the provided filePath. The filePath is to read the exif data to determine rotation.
     * @return Bitmap - the rotated bitmap.
     */
    suspend fun rotateBitmap(bitmap: Bitmap, filePath: String, ): Bitmap

    /**
     * downSampleImage will resize the image at the provided filePath.
     * @return Bitmap -  the resized bitmap
     */
    suspend fun downSampleImage(filePath: String, newWidth: Int, newHeight: Int): Bitmap

    /**
     * bitmapToString will convert the bitmap to a String
     * @return String - the bitmap converted to String
     */
    @Throws(OutOfMemoryError::class)
    suspend fun bitmapToString(bitmap: Bitmap): String

    /**
     * getImagePathFromUri will return the uriPath based on your Uri
     * @return String - the location to the image based on the Uri
     */
    suspend fun getImagePathFromUri(uriPath: Uri): String?
}
