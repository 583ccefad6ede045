package com.solvino.sunray.mvvm

/**
 * The journey screens' name for [BaseFragment]: a fragment that inflates getLayout() and holds
 * its view models, disposables and dialogs.
 */
typealias MvvmFragment = BaseFragment
