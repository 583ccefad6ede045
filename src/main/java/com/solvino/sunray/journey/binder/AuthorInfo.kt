package com.solvino.sunray.journey.binder

/**
 * The last row of a journey's content: who made it and when.
 */
data class AuthorInfo(val epochCreatedAt: Long, val authorName: String)
