/*
 * Holds an avatar's full and thumbnail URLs together with its image key.
 */
package com.solvino.sunray.data.api.model.account

data class UserAvatarRes(
    val avatarUrl: String,
    val thumbnailUrl: String,
    val imgKey: String
)
