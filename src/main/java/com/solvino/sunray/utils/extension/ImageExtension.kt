/*
 * Copies an Image's URIs into a new ImageModel as strings; a null thumbnail stays null.
 */
package com.solvino.sunray.utils.extension

import com.solvino.sunray.model.data.ImageModel
import com.solvino.sunray.model.journey.Image

fun Image.getImageModel(): ImageModel {
    return ImageModel().apply {
        imageUrl = imageUri.toString()
        thumbnailUrl = thumbnailUri?.toString()
    }
}
