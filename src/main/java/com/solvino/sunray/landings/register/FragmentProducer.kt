/*
 * Wraps one fragment as a no-argument function that returns that same instance on every call.
 */
package com.solvino.sunray.landings.register

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
