/*
 * Configures Glide for the whole app. The memory cache and bitmap pool are each sized to three
 * screens' worth of pixels by Glide's MemorySizeCalculator. The disk cache lives in the app's
 * internal cache directory, decodes prefer ARGB_8888, and only errors are logged. The @GlideModule
 * annotation lets Glide's annotation processor find this module, and applyOptions runs once when
 * Glide initializes.
 */
package com.solvino.sunray

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class SunrayAppGlideModule : AppGlideModule() {
    private val defaultCacheScreens = 3f
    /**
     * Upper bound of 367,001,600 bytes; past it Glide evicts least recently used entries.
     */
    private val defaultDiskCacheSize: Long = 350L * 1024 * 1024 // 350MB
    private val internalGlideCachePath = "INTERNAL_GLIDE_CACHE"

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Memory cache sized to 3 screens
        val memoryCacheSize =
            MemorySizeCalculator.Builder(context).setMemoryCacheScreens(defaultCacheScreens).build()
                .memoryCacheSize
        // A separate calculator is built for the pool because each builder here sets only one
        // screen count; each result is a byte count widened to Long for the LRU constructor.
        builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))

        // Bitmap pool sized to 3 screens
        val bitmapPoolSize =
            MemorySizeCalculator.Builder(context).setBitmapPoolScreens(defaultCacheScreens).build()
                .bitmapPoolSize
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSize.toLong()))
        // Disk cache is in the internal cache storage [INTERNAL_GLIDE_CACHE].
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context,
                internalGlideCachePath,
                defaultDiskCacheSize
            )
        )
        // ARGB_8888 uses 4 bytes per pixel, twice RGB_565, trading memory for colour quality;
        // "prefer" lets Glide fall back when needed.
        builder.setDefaultRequestOptions(
            RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
        )
        // Common settings
        builder.setLogLevel(Log.ERROR)
    }
}
