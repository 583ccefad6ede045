/*
 * Groups four token strings with their expiry date into one immutable value.
 */
package com.solvino.sunray.data.api.model.account

import java.util.Date

data class UserPayload(
        val token: String,
        val accessToken: String,
        val refreshToken: String,
        val masterToken: String,
        val expiredDate: Date
)
