/*
 * Shallow list copies: the elements are shared and only the list is new.
 */
package com.solvino.sunray.utils.extension

fun <T> List<T>.copyOf(): List<T> = mutableListOf<T>().also { it.addAll(this) }
fun <T> List<T>.mutableCopyOf(): MutableList<T> = mutableListOf<T>().also { it.addAll(this) }
