/*
 * Shorthand extensions for Android views: visibility toggles and checks, Rx-based click, switch
 * and text listeners, a WebView progress callback, a centered circular reveal and layout
 * inflation. Each Rx listener returns the Disposable from its subscription, which the caller keeps
 * to stop listening. The click and switch listeners use throttleFirst, so only the first event in
 * each gap window reaches the handler.
 */
package com.solvino.sunray.utils.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText

import androidx.appcompat.widget.SwitchCompat

import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

fun View.showIf(show: Boolean) = if(show) show() else hide()

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * INVISIBLE hides the view but keeps its layout space, unlike GONE in hide.
 */
fun View.shadow() {
    this.visibility = View.INVISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}


/**
 * Each click is mapped to Unit. throttleFirst passes the first click and drops the rest within
 * minClickGap ms (default 300), timed on throttleOnThread. The handler receives a new Any, not the
 * click event.
 */
fun View.setOnClick(minClickGap: Long = 300, throttleOnThread: Scheduler = AndroidSchedulers.mainThread(), onClickHandler: (Any) -> Unit) = RxView.clicks(this)
        .map(AnyToUnit)
        .subscribeOn(AndroidSchedulers.mainThread())
        .throttleFirst(minClickGap, TimeUnit.MILLISECONDS, throttleOnThread)
        .subscribeBy(onNext = { onClickHandler(Any()) })

/**
 * Throttles the same way with a 1000 ms default gap, but the handler receives the switch's checked
 * state.
 */
fun SwitchCompat.setOnCheckedChange(minClickGap: Long = 1000, throttleOnThread: Scheduler = AndroidSchedulers.mainThread(), onCheckChangedHandler: (Boolean) -> Unit) = RxCompoundButton.checkedChanges(this)
        .subscribeOn(AndroidSchedulers.mainThread())
        .throttleFirst(minClickGap, TimeUnit.MILLISECONDS, throttleOnThread)
        .subscribe {onCheckChangedHandler(it)}

fun View.isShow(): Boolean = this.visibility == View.VISIBLE

/**
 * Treats both GONE and INVISIBLE as hidden.
 */
fun View.isHide(): Boolean = this.visibility == View.GONE || this.visibility == View.INVISIBLE

/**
 * Replaces any WebChromeClient already set on this WebView and forwards only progress changes.
 */
fun WebView.setProgressChangedListener(onProgressChanged: (Int) -> Unit) {
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            onProgressChanged(newProgress)
        }
    }
}

fun View.circularReveal(backgroundColor: Int) {
    val showAndSetBackgroundColorFunction: () -> Unit = {
        this.setBackgroundColor(backgroundColor)
        this.visibility = View.VISIBLE
    }

    // wait layout to get measured to perform circular reveal animation
    this.post {
        // get center for circular reveal
        val cx = this.width / 2
        val cy = this.height / 2

        // get final radius for circular reveal
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        try {
            // create circular reveal animator
            val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius)

            // configure and start animator
            anim.startDelay = 50
            anim.addListener(object : AnimatorListenerAdapter() {
                // The color and visibility are applied only when the animation starts, after the
                // 50 ms delay.
                override fun onAnimationStart(animation: Animator) {
                    showAndSetBackgroundColorFunction()
                }
            })
            anim.start()
        } catch (e: Exception) {
            // If creating or starting the animator fails, the view's color and visibility stay
            // unchanged.
            Timber.e(e, "Unable to perform circular reveal")
        }

    }
}

/**
 * With attachToRoot false, the parent only supplies layout params and the inflated view is
 * returned unattached.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * After each change the handler receives the editable's full text.
 */
fun EditText.afterTextChanges(afterTextChangeHandler: (String) -> Unit): Disposable {
    return RxTextView.afterTextChangeEvents(this)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                afterTextChangeHandler(it.editable().toString())
            }
}
