/*
 * Defines the creation options, each pairing a large image, an icon and a title string resource so
 * the UI can draw any option from one constant.
 */
package com.solvino.sunray.journey.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvino.sunray.R

enum class CreateType(
    @DrawableRes val img: Int,
    @DrawableRes val icon: Int,
    @StringRes val text: Int
) {
    TRIP(
        R.drawable.img_create_by_trip,
        R.drawable.ic_create_by_trip,
        R.string.title_create_with_trips
    ),

    PHOTOS(
        R.drawable.img_create_by_photo,
        R.drawable.ic_create_by_photo,
        R.string.title_create_with_photos
    ),
    MAGIC_WAND_ON(
        R.drawable.img_magic_wand_on,
        R.drawable.ic_create_magic_on,
        R.string.title_magic_wand
    ),
    MAGIC_WAND_OFF(
        R.drawable.img_magic_wand_off,
        R.drawable.ic_create_magic_off,
        R.string.title_magic_wand
    ),
    /**
     * Reuses the ON image, icon and title, so only the constant itself tells the loading state
     * apart from MAGIC_WAND_ON.
     */
    MAGIC_WAND_LOADING(
        R.drawable.img_magic_wand_on,
        R.drawable.ic_create_magic_on,
        R.string.title_magic_wand
    )

}
