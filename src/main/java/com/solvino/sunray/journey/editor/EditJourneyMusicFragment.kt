/*
 * Shows the musics loaded by the editor view model in a vertical list and lets each be previewed
 * through a MusicPlayer. The view model is fetched with the activity as owner, the same call the
 * rename fragment makes. The binder's play and row callbacks are listener objects given the
 * adapter and this fragment, and the player's completion listener is given this fragment. The rows
 * are filled once the load finishes on the main thread, and the player is stopped and released
 * when the view is destroyed.
 */
package com.solvino.sunray.journey.editor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.SelectableMusic
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.player.MusicPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.drakeet.multitype.MultiTypeAdapter
import timber.log.Timber

/**
 * Lists the musics a journey can have. Each can be played here; choosing one sets it as the
 * journey's music.
 */
class EditJourneyMusicFragment : MvvmFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws, because it is lateinit.
     */
    lateinit var viewModel: EditJourneyViewModel
        private set

    val multiTypeAdapter = MultiTypeAdapter()

    /**
     * Built on first use, which is the completion listener setup in onViewCreated; requireContext
     * needs the fragment attached by then.
     */
    val musicPlayer by lazy { MusicPlayer(requireContext()) }

    override fun getLayout() = R.layout.fragment_edit_journey_music

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(requireActivity(), EditJourneyViewModel::class.java)

        multiTypeAdapter.register(SelectableMusic::class.java, MusicBinder().apply {
            onCheckedChange = MusicPlayListener(multiTypeAdapter, this@EditJourneyMusicFragment)
            onPositionClick = MusicSelectListener(multiTypeAdapter, this@EditJourneyMusicFragment)
        })
        view.findViewById<RecyclerView>(R.id.musicRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = multiTypeAdapter
        }
        musicPlayer.setOnMusicCompletionListener(MusicCompletionListener(this))

        // Read once, before loading. If there is no journey event, journey or music, this is null
        // and no row is marked; if it is "m2", only the music with that id gets isSelected.
        val currentMusicId = viewModel.journeyEvents.value?.data?.journey?.music?.id
        addToDisposables(
            viewModel.loadMusics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ musics ->
                    multiTypeAdapter.items = musics.map { SelectableMusic(it, isSelected = it.id == currentMusicId) }
                    // The whole list is replaced, so every row is redrawn.
                    multiTypeAdapter.notifyDataSetChanged()
                }, { Timber.e(it) })
        )
    }

    override fun onDestroyView() {
        // Playback is stopped before the player is released, and both happen before the view goes
        // away.
        musicPlayer.stop()
        musicPlayer.destroy()
        super.onDestroyView()
    }
}
