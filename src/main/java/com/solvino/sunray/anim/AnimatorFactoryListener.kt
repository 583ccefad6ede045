/*
 * Callback contract through which animator factories report when each item's animation starts and
 * ends.
 */
package com.solvino.sunray.anim

interface AnimatorFactoryListener {

    enum class AnimatorType {
        Journey, Trip, ImageStory, LastImageStoryInSpot;

        companion object {
            @JvmStatic
            fun isImageType(type: AnimatorType?): Boolean {
                if (type == null) return false
                return type == ImageStory || type == LastImageStoryInSpot
            }
        }
    }

    fun onAnimatorStart(serialNo: String, animatorType: AnimatorType)
    fun onAnimatorEnd(serialNo: String, animatorType: AnimatorType)
}
