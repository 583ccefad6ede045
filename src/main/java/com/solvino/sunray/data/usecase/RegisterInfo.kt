/*
 * Groups the display name, email and password into one immutable value.
 */
package com.solvino.sunray.data.usecase

data class RegisterInfo(val displayName: String, val email: String, val password: String)
