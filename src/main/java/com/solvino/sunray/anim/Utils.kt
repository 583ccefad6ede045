package com.solvino.sunray.anim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path

/**
 * Drawing helpers of the journey animations.
 */
object Utils {
    private const val BLUR_DOWNSCALE = 4
    private const val BLUR_RADIUS = 2

    /**
     * Returns a blurred copy of the bitmap, of the same size: the picture is scaled down, box
     * blurred along both axes, and scaled back up.
     */
    @JvmStatic
    fun blurBitmap(bitmap: Bitmap, context: Context): Bitmap {
        val width = maxOf(1, bitmap.width / BLUR_DOWNSCALE)
        val height = maxOf(1, bitmap.height / BLUR_DOWNSCALE)
        val small = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val blurred = boxBlur(boxBlur(pixels, width, height, 1, width), height, width, width, 1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(blurred, 0, width, 0, 0, width, height)
        if (small != bitmap) small.recycle()
        val scaled = Bitmap.createScaledBitmap(result, bitmap.width, bitmap.height, true)
        if (scaled != result) result.recycle()
        return scaled
    }

    /**
     * Averages every pixel with its BLUR_RADIUS neighbours along one axis. Lines are count long,
     * neighbours step apart, and each of the lines starts lineStep after the previous one.
     */
    private fun boxBlur(src: IntArray, lines: Int, count: Int, lineStep: Int, step: Int): IntArray {
        val out = IntArray(src.size)
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until count) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - BLUR_RADIUS)..minOf(count - 1, i + BLUR_RADIUS)) {
                    val c = src[base + k * step]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                    n++
                }
                out[base + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        return out
    }

    /**
     * A quadratic curve from (x1, y1) to (x2, y2) that bows out sideways: its control point lies
     * curveRadius pixels from the middle of the segment, at a right angle to it.
     */
    @JvmStatic
    fun createCurvedPath(x1: Int, y1: Int, x2: Int, y2: Int, curveRadius: Int): Path {
        val path = Path()
        val midX = (x1 + x2) / 2f
        val midY = (y1 + y2) / 2f
        val dx = (x2 - x1).toFloat()
        val dy = (y2 - y1).toFloat()
        val length = Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
        path.moveTo(x1.toFloat(), y1.toFloat())
        if (length == 0f) {
            return path
        }
        val controlX = midX - dy / length * curveRadius
        val controlY = midY + dx / length * curveRadius
        path.quadTo(controlX, controlY, x2.toFloat(), y2.toFloat())
        return path
    }
}
