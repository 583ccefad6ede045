package com.solvino.sunray.mvvm

/**
 * The image picker's name for [BaseViewHolder]: a holder whose click subscriptions are cleared by
 * unsubscribeDisposables when it is recycled.
 */
typealias DisposableViewHolder = BaseViewHolder
