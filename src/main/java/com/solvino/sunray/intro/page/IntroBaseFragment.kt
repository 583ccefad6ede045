/*
 * Shows one intro slide whose layout resource comes from its arguments. newInstance stores the
 * resource id, the view model reads it back in onCreate, and getLayout returns it to the base
 * fragment.
 */
package com.solvino.sunray.intro.page

import android.os.Bundle

import androidx.annotation.LayoutRes

import com.solvino.sunray.mvvm.BaseFragment

class IntroBaseFragment : BaseFragment() {

    private lateinit var viewModel: IntroBaseViewModel

    companion object {

        /**
         * IntroBaseViewModel reads this key by the literal "page_layout", so the two strings must
         * match.
         */
        const val ARG_PAGE_LAYOUT = "page_layout"

        fun newInstance(@LayoutRes pageLayoutRes: Int): IntroBaseFragment {
            val fragment = IntroBaseFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_PAGE_LAYOUT, pageLayoutRes)
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun getLayout(): Int {
        // Gives 0 when the view model resolved no layout.
        return viewModel.pageLayout ?: 0
    }

    private fun initViewModel() {
        // The view model is created only while the fragment is attached to an activity.
        activity?.let {
            viewModel = getViewModel(this, IntroBaseViewModel::class.java).apply {
                this.resolveArguments(arguments)
            }
        }
    }
}
