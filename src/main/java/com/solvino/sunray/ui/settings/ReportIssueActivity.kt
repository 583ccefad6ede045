package com.solvino.sunray.ui.settings

internal fun getCustomIssueType(ordinal: Int?): CustomIssueType? {
    val length = CustomIssueType.values().size
    // Null or out-of-range ordinals yield null instead of throwing an index exception.
    return if (ordinal == null || ordinal < 0 || ordinal >= length) null
    else CustomIssueType.values()[ordinal]
}
