/*
 * Turns BranchIO's callback into an RxJava source. Each subscription asks BranchIO for one
 * journey's share message and link, emits them as a single pair, then completes.
 */
package com.solvino.sunray.journey.home

import android.content.Context
import android.text.TextUtils
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.socialnetwork.BranchIO
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * A journey's share message and its short link.
 */
internal class ShareJourneyOnSubscribe(
    private val viewModel: SocialJourneysViewModel,
    private val context: Context,
    private val journey: Journey
) : ObservableOnSubscribe<Pair<String, String>> {
    override fun subscribe(emitter: ObservableEmitter<Pair<String, String>>) {
        // TextUtils.equals counts two nulls as equal, so a journey with no authorId counts as the
        // user's own when currentUserId is also null.
        val isMine = TextUtils.equals(journey.authorId, viewModel.currentUserId)
        // A journey without a preview image passes an empty string as the image.
        BranchIO(context).createShareMessageForJourney(isMine, journey.id, journey.title,
            journey.previewImage?.imageUri?.toString() ?: "") { message, url ->
            emitter.onNext(Pair(message, url))
            // The stream completes only inside this callback, so a subscriber waits until BranchIO
            // answers.
            emitter.onComplete()
        }
    }
}
