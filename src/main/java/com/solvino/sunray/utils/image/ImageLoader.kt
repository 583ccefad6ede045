/*
 * Abstracts blocking bitmap loading from a URI or an existing bitmap, with an optional size that
 * defaults to null.
 */
package com.solvino.sunray.utils.image

import android.graphics.Bitmap
import android.net.Uri

/**
 * Load bitmap
 */
interface ImageLoader {

    fun loadCenterCropBitmap(uri: Uri, maxLength: Int? = null): Bitmap

    fun loadOriginalBitmap(uri: Uri, originalWidth: Int, originalHeight: Int): Bitmap

    fun loadCenterCropBitmap(bitmap: Bitmap, maxLength: Int? = null): Bitmap
}
