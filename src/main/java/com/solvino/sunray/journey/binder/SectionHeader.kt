package com.solvino.sunray.journey.binder

/**
 * The first row of a journey's content: the space under the app bar, spanning `span` columns
 * from column `column`.
 */
data class SectionHeader(val column: Int, val span: Int)
