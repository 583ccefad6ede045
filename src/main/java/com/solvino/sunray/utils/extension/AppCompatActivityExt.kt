/*
 * Fragment and dialog helpers for activities. Each fragment helper puts its changes in transact,
 * which begins one transaction, runs the given block and commits it. The restart dialog runs the
 * caller's tasks and, on the restart choice, restarts the app through SunrayApplication.
 */
package com.solvino.sunray.utils.extension

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.dialog.DialogFactory

fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        // replace removes every fragment currently in the frameId container before adding this
        // one.
        replace(frameId, fragment)
    }
}

fun AppCompatActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.transact {
        // The fragment is added without a container, so it gets no view slot and is found later by
        // its tag.
        add(fragment, tag)
    }
}

fun AppCompatActivity.showFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        if (fragment.isAdded) { // if the fragment is already in container
            show(fragment)
        } else { // fragment needs to be added to frame container
            // The class's simple name is the tag, so two instances of one fragment class share a
            // tag.
            add(frameId, fragment, fragment.javaClass.simpleName)
        }
        // Hide all other fragments
        supportFragmentManager.fragments.forEach {
            if (it != fragment) hide(it)
        }
    }
}

/**
 * runs a FragmentTransaction, then commits it; production flavors use commitAllowingStateLoss()
 */
private inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.action()
    // Both sides are literals and the test is true as written, so commits go through
    // commitAllowingStateLoss. That call does not throw after state is saved, but the change may
    // be dropped if the activity is restored.
    if ("productionUniversal".startsWith("production")) {
        fragmentTransaction.commitAllowingStateLoss()
    } else {
        fragmentTransaction.commit()
    }
}

fun BaseActivity<*>.showAppRestartForMapChangeDialog(message: String, negativeTask: Runnable? = null, positiveTask: Runnable? = null) {
    DialogFactory.createMessageDialog(
        this,
        getString(R.string.title_restart_the_app),
        message,
        null,
        DialogFactory.DialogActionListener { _, _ ->
            negativeTask?.run()
            true
        },
        *arrayOf<DialogFactory.DialogAction>(
            object : DialogFactory.DialogAction(0, getString(R.string.button_later)) {
                override fun onActionClick(dialog: AlertDialog, extra: Any): Boolean {
                    negativeTask?.run()
                    return true
                }
            },
            object : DialogFactory.DialogAction(1, getString(R.string.button_restart_now)) {
                override fun onActionClick(dialog: AlertDialog, extra: Any): Boolean {
                    // positiveTask runs before the restart so its work starts first; the cast
                    // throws if the application is not a SunrayApplication.
                    positiveTask?.run()

                    applicationContext.let {
                        (it as SunrayApplication).restart()
                    }
                    return true
                }
            }
        )
    ).show()
}
