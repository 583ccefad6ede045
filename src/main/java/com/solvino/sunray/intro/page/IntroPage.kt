/*
 * Lists the intro slides in the order IntroActivity adds them, each with its layout resource.
 */
package com.solvino.sunray.intro.page

import androidx.annotation.LayoutRes

import com.solvino.sunray.R

enum class IntroPage(@LayoutRes val layoutRes: Int) {
    INTRO_FIRST(R.layout.fragment_intro_first),
    INTRO_SECOND(R.layout.fragment_intro_second),
    INTRO_THIRD(R.layout.fragment_intro_third)
}
