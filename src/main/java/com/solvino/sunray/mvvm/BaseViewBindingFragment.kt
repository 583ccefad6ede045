/*
 * Swaps layout-id inflation for view binding: onCreateView stores the subclass's binding in
 * binding and returns its root, so the base inflate path and its zero layout id are never used.
 */
package com.solvino.sunray.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<B : ViewBinding> : BaseFragment() {
    override fun getLayout(): Int = 0
    abstract fun getViewBinding(): B
    lateinit var binding: B

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = getViewBinding()
        return binding.root
    }
}
