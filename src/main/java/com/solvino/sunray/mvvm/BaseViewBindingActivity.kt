package com.solvino.sunray.mvvm

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import o.a.a_2

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {
    override fun getLayout() = 0
    override fun setContentView() {
        a_2.a("BaseViewBindingActivity, setContentView")
        // The first read of binding inflates the layout here, so bindingInflater must already be
        // usable.
        setContentView(binding.root)
    }

    // Inflates the ViewBinding of the subclass
    protected abstract val bindingInflater: (LayoutInflater) -> T
    protected val binding by lazy { bindingInflater.invoke(layoutInflater)}
}
