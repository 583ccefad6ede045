/*
 * Parcelable like from a user at a time, defaulting to a null user and zero time.
 */
package com.solvino.sunray.model.basic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Like (
    override val user: User? = null,
    override val createdAt: Long = 0
): Parcelable, Interaction
