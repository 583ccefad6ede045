package com.solvino.sunray.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes

/**
 * Unit conversions for sizes given in dp.
 */
object ScreenUtils {

    /** The dp value in whole pixels of this screen's density. */
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** A dimension resource in whole pixels. */
    fun dimensionResource2px(context: Context, @DimenRes dimenRes: Int): Int =
        context.resources.getDimensionPixelSize(dimenRes)
}
