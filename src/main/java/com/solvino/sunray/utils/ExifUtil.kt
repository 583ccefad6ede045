package com.solvino.sunray.utils

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.solvino.sunray.model.journey.Image
import timber.log.Timber

class ExifUtil {

    /**
     * Where a photo was taken, in degrees.
     */
    data class GpsInfo(val image: Image, val lat: Double, val lon: Double)

    companion object {

        /**
         * The EXIF orientation constant of the image (ExifInterface.ORIENTATION_*), not an angle;
         * ORIENTATION_UNDEFINED when it cannot be read.
         */
        fun getOrientation(context: Context, uri: Uri): Int =
            try {
                context.contentResolver.openInputStream(uri)?.use {
                    ExifInterface(it).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                } ?: ExifInterface.ORIENTATION_UNDEFINED
            } catch (e: Exception) {
                Timber.e(e, "orientation of %s", uri)
                ExifInterface.ORIENTATION_UNDEFINED
            }

        /**
         * The location stored in the photo's EXIF, or null when it has none or cannot be read.
         */
        fun getGpsInfo(context: Context, image: Image): GpsInfo? =
            try {
                context.contentResolver.openInputStream(image.imageUri)?.use {
                    ExifInterface(it).latLong?.let { latLong -> GpsInfo(image, latLong[0], latLong[1]) }
                }
            } catch (e: Exception) {
                Timber.e(e, "location of %s", image.imageUri)
                null
            }
    }
}
