package com.solvino.sunray.home

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.mvvm.BaseViewModel

/**
 * The recent item being renamed: its index, and its current name as the field's hint.
 */
class RecentRenameViewModel : BaseViewModel() {

    var index: Int? = null
        private set

    val hintName = MutableLiveData<String>()

    fun resolveIntent(intent: Intent) {
        index = intent.extras?.takeIf { it.containsKey(RecentRenameActivity.EXTRA_SOURCEWRAPPER_INDEX) }
            ?.getInt(RecentRenameActivity.EXTRA_SOURCEWRAPPER_INDEX)
        hintName.value = intent.getStringExtra(RecentRenameActivity.EXTRA_HINT_NAME)
    }
}
