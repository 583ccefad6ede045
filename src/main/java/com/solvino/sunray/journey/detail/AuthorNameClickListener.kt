/*
 * Opens the follower profile screen through an implicit intent that carries the author id of the
 * journey the fragment's view model currently holds.
 */
package com.solvino.sunray.journey.detail

import android.content.Intent

internal class AuthorNameClickListener(private val fragment: JourneyContentFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE")
        intent.putExtra("user_id",
                (fragment.viewModel.journeyEvent.value?.data)?.authorId)
        fragment.startActivity(intent)
    }
}
