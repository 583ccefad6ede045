/*
 * Implements ImageLoader with Glide, applying a center crop to every request and blocking on
 * submit().get() for the bitmap. Because Glide's get() throws when called on the main thread,
 * these methods must run on a background thread.
 */
package com.solvino.sunray.utils.image

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

class GlideImageLoader(private val glideRequestManager: RequestManager) : ImageLoader {

    private fun loadBitmap(builder: RequestBuilder<Bitmap>, expectedWidth: Int?, expectedHeight: Int?): Bitmap {
        return when {
            // Without both dimensions the request is submitted unsized, so Glide uses its own
            // target size.
            expectedWidth == null || expectedHeight == null ->
                builder.submit().get()
            // Zero or negative sizes throw before any request is made.
            expectedWidth <= 0 || expectedHeight <= 0 ->
                throw IllegalArgumentException("expectedWidth or expectedHeight should be positive")
            else ->
                builder.submit(expectedWidth, expectedHeight).get()
        }
    }

    override fun loadCenterCropBitmap(uri: Uri, maxLength: Int?): Bitmap {
        val loader = glideRequestManager.asBitmap().load(uri).apply(RequestOptions().centerCrop())
        return loadBitmap(loader, maxLength, maxLength)
    }

    override fun loadOriginalBitmap(uri: Uri, originalWidth: Int, originalHeight: Int): Bitmap {
        // Despite the name, this also center-crops, to exactly the given width and height.
        val loader = glideRequestManager.asBitmap().load(uri).apply(RequestOptions().centerCrop())
        return loadBitmap(loader, originalWidth, originalHeight)
    }

    override fun loadCenterCropBitmap(bitmap: Bitmap, maxLength: Int?): Bitmap {
        var w: Int? = maxLength
        var h: Int? = maxLength
        // Only height is fitted to maxLength, keeping the aspect ratio: maxLength 200 on a 400x800
        // bitmap gives ratio 0.25 and a 100x200 result. Null passes through unsized; zero or
        // negative reaches loadBitmap and throws.
        if(maxLength != null && maxLength > 0) {
            val ratio = maxLength.toFloat()/ bitmap.height
            w = (bitmap.width * ratio).toInt()
            h = (bitmap.height * ratio).toInt()
        }
        val loader = glideRequestManager.asBitmap().load(bitmap).apply(RequestOptions().centerCrop())
        return loadBitmap(loader, w, h)
    }



}
