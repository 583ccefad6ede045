/*
 * Holds the slide layout id taken from fragment arguments. It stays null until a non-null bundle
 * arrives.
 */
package com.solvino.sunray.intro.page

import android.os.Bundle

import com.solvino.sunray.mvvm.BaseViewModel

class IntroBaseViewModel : BaseViewModel() {

    private var _pageLayout: Int? = null
    val pageLayout get() = _pageLayout

    fun resolveArguments(bundle: Bundle?) {
        bundle?.let {
            // getInt returns 0 if the key is absent.
            _pageLayout = it.getInt("page_layout")
        }
    }
}
