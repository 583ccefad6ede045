/*
 * Shared shape of Collect, Comment and Like: the acting user and the creation time.
 */
package com.solvino.sunray.model.basic

interface Interaction {
    val user: User?
    val createdAt: Long
}
