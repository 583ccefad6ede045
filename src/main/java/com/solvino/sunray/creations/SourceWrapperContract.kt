/*
 * Holds four distinct integer view-type codes, 0 through 3.
 */
package com.solvino.sunray.creations

object SourceWrapperContract {
    const val VIEW_TYPE_INVISIBLE = 0
    const val VIEW_TYPE_CREATION = 1
    const val VIEW_TYPE_GROUP = 2
    const val VIEW_TYPE_GALLERY = 3
}
