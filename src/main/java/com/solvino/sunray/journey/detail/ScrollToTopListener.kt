/*
 * On a true value, asks the hosting JourneyDetailActivity to scroll to the top, and a false value
 * does nothing.
 */
package com.solvino.sunray.journey.detail

internal class ScrollToTopListener(private val fragment: JourneyContentFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            (fragment.activity as JourneyDetailActivity).scrollToTop()
        }
    }
}
