package com.solvino.sunray.model.basic

import android.os.Parcelable
import com.solvino.sunray.model.journey.Image
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user's profile, or an author of a journey or interaction. Missing strings are
 * empty, a missing birthday is 0 and a missing gender is UNKNOWN.
 */
@Parcelize
data class User (
    val id: String = "",
    val name: String = "",
    val avatarImage: Image? = null,
    val birthday: Long = 0L,    // 生日 (毫秒)
    val gender: Gender = Gender.UNKNOWN,
    val phone: String = "",
    val email: String = ""
): Parcelable
