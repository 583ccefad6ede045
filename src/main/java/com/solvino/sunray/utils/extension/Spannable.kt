package com.solvino.sunray.utils.extension

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

/*
 * A small span builder for the journey texts: size(36, bold("N/A")) + size(18, " cc ").
 */

/** The text the function builds, as a SpannableString. */
fun spannable(func: () -> CharSequence): SpannableString = SpannableString(func())

/** The text at the given size in dp. */
fun size(size: Int, text: CharSequence): SpannableString = span(text, AbsoluteSizeSpan(size, true))

/** The text in bold. */
fun bold(text: CharSequence): SpannableString = span(text, StyleSpan(Typeface.BOLD))

/** Both texts one after the other, each keeping its spans. */
operator fun SpannableString.plus(other: CharSequence): SpannableString = SpannableString(TextUtils.concat(this, other))

private fun span(text: CharSequence, what: Any): SpannableString =
    SpannableString(text).apply { setSpan(what, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
