/*
 * Shows a DialogFragment under the fixed tag "DialogFragment", so every dialog shown this way
 * shares that tag.
 */
package com.solvino.sunray.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.show(manager: FragmentManager) = show(manager, "DialogFragment")
