/*
 * Scale factor applied to SpotView's 36 by 48 dp pin image.
 */
@file:JvmName("SpotViewKt")

package com.solvino.sunray.widgets

const val SPOTVIEW_SIZE = 0.8f
