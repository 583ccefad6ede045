/*
 * Parcelable comment with id, text, author and time; every field defaults to empty, null or zero.
 */
package com.solvino.sunray.model.basic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Comment (
    val id: String = "",
    val message: String = "",
    override val user: User? = null,
    override val createdAt: Long = 0  // 評論時間
): Parcelable, Interaction
