package com.solvino.sunray.data.usecase

/**
 * Login input: the account's email and its password.
 */
data class LoginInfo(val email: String, val password: String)
