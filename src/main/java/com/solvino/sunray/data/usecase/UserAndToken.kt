/*
 * Pairs a User with a Firebase token string as one value.
 */
package com.solvino.sunray.data.usecase

import com.solvino.sunray.model.basic.User

data class UserAndToken(val user: User, val firebaseToken: String)
