/*
 * On each title change, sets the view model's isEditing to true exactly when the new title is
 * empty.
 */
package com.solvino.sunray.journey.editor

import android.text.TextUtils
import me.drakeet.multitype.MultiTypeAdapter

internal class JourneyTitleChangedListener(
    private val adapter: MultiTypeAdapter,
    private val fragment: EditJourneyMainFragment
) : (String) -> Unit {
    override fun invoke(title: String) {
        fragment.viewModel.isEditing.value = TextUtils.isEmpty(title)
    }
}
