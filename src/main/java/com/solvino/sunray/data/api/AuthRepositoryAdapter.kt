/*
 * Converts account data between the GraphQL service's generated types and the app's own models,
 * and builds the profile-update input. Responses flow inward through asUserPayload,
 * asUserAvatarRes and asUser, while UserBasicInfo flows outward through toUserBasicInfoInput; two
 * toGender overloads on different receiver types bridge the two Gender enums.
 */
package com.solvino.sunray.data.api

import android.net.Uri
import com.solvino.sunray.data.api.model.account.UserAvatarRes
import com.solvino.sunray.data.api.model.account.UserBasicInfo
import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.model.basic.Gender
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.sunrayservice.fragment.ProfileImageUploadResource
import com.solvino.sunray.sunrayservice.fragment.UserProfile
import com.solvino.sunray.sunrayservice.type.UserBasicInfoInput

/**
 * A null master token becomes an empty string, so UserPayload is never handed null for it.
 */
fun com.solvino.sunray.sunrayservice.fragment.UserPayload.asUserPayload(): UserPayload = UserPayload(token(), accessToken(), refreshToken(), masterToken() ?: "", expireDate())
fun ProfileImageUploadResource.asUserAvatarRes() = UserAvatarRes(avatarUrl(), thumbnailUrl(), imgKey())
/**
 * Missing avatar URLs, birthday, phone or email fall back to an empty string or 0L rather than
 * null, and a missing gender becomes UNKNOWN through toGender.
 */
fun UserProfile.asUser() = User(id(), name(), Image(imageUri = Uri.parse(avatarImage()?.imageUrl() ?: ""),
    thumbnailUri = Uri.parse(avatarImage()?.thumbnailUrl() ?: "")), birthday = birthday() ?: 0L,
    gender = gender().toGender(), phone = phone() ?: "", email = email() ?: "")
fun com.solvino.sunray.sunrayservice.type.Gender?.toGender() = when(this) {
    null -> Gender.UNKNOWN
    com.solvino.sunray.sunrayservice.type.Gender.MALE -> Gender.MALE
    com.solvino.sunray.sunrayservice.type.Gender.FEMALE -> Gender.FEMALE
    com.solvino.sunray.sunrayservice.type.Gender.NOT_SPECIFIED, com.solvino.sunray.sunrayservice.type.Gender.`$UNKNOWN` -> Gender.UNKNOWN
}
/**
 * The mapping loses information: BISEXUAL and UNKNOWN both become NOT_SPECIFIED, so BISEXUAL sent
 * out reads back as UNKNOWN through the other overload.
 */
fun Gender?.toGender() = when(this) {
    null -> com.solvino.sunray.sunrayservice.type.Gender.NOT_SPECIFIED
    Gender.MALE -> com.solvino.sunray.sunrayservice.type.Gender.MALE
    Gender.FEMALE -> com.solvino.sunray.sunrayservice.type.Gender.FEMALE
    Gender.BISEXUAL, Gender.UNKNOWN -> com.solvino.sunray.sunrayservice.type.Gender.NOT_SPECIFIED
}
/**
 * Only non-null fields are set on the builder, and gender is passed as the service enum's raw
 * string value.
 */
fun UserBasicInfo.toUserBasicInfoInput(): UserBasicInfoInput {
    val builder = UserBasicInfoInput.builder()
    birthday?.let { builder.birthday(it) }
    displayName?.let { builder.displayName(it) }
    gender?.let { builder.gender(it.toGender().rawValue()) }
    imgKey?.let { builder.imgKey(it) }
    phone?.let { builder.phone(it) }
    return builder.build()
}
