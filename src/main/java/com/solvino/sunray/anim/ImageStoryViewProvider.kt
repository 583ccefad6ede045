/*
 * Builds a new ImageStoryView on the held context on every get call.
 */
package com.solvino.sunray.anim

import android.content.Context
import com.solvino.sunray.views.ImageStoryView

class ImageStoryViewProvider(private var context: Context) {

    @Synchronized
    fun get(): ImageStoryView = ImageStoryView(context)
}
