/*
 * Lists gender options, each paired with the lowercase string rawValue.
 */
package com.solvino.sunray.model.basic

enum class Gender (
    val rawValue: String
) {
    MALE("male"),
    FEMALE("female"),
    BISEXUAL("bisexual"),
    UNKNOWN("unknown")
}
