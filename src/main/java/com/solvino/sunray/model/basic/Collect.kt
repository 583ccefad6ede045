/*
 * Parcelable record of who collected something and when, with null and zero defaults.
 */
package com.solvino.sunray.model.basic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Collect (
    override val user: User? = null,    // 收藏者用戶
    override val createdAt: Long = 0    // 收藏時間
): Parcelable, Interaction
