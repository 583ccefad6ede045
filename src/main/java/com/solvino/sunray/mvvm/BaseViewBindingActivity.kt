package com.solvino.sunray.mvvm

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import timber.log.Timber

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity<T>() {
    override fun getLayout() = bindingInflater.invoke(layoutInflater)
    override fun setContentView() {
        Timber.d("BaseViewBindingActivity, setContentView")
        // getLayout inflates the layout through bindingInflater, so it must already be usable.
        super.setContentView()
    }

    // Inflates the ViewBinding of the subclass
    protected abstract val bindingInflater: (LayoutInflater) -> T
}
