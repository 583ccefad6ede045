/*
 * Fills a text field with the spot's current name from the editor view model and turns the
 * activity's right toolbar button into a Done button that saves the typed name.
 */
package com.solvino.sunray.journey.editor

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.solvino.sunray.R
import com.solvino.sunray.mvvm.MvvmFragment

/**
 * Renames the spot named by the "extra_spot_id" argument, then goes back to the editor.
 */
class EditJourneyRenameFragment : MvvmFragment() {

    override fun getLayout() = R.layout.fragment_edit_journey_rename

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel(requireActivity(), EditJourneyViewModel::class.java)
        val spotId = arguments?.getString("extra_spot_id") ?: ""
        val editName = view.findViewById<EditText>(R.id.editSpotName)
        // When findSpot finds nothing, the field starts empty.
        editName.setText(viewModel.findSpot(spotId)?.name ?: "")

        // The button lives in the activity, not in this layout, so its text, enabled state and
        // click listener are set over whatever the previous screen left there.
        requireActivity().findViewById<Button>(R.id.btnRight).apply {
            text = getString(R.string.text_done)
            isEnabled = true
            setOnClickListener {
                // The text is saved exactly as typed, even when empty, and only then does the
                // screen go back.
                viewModel.renameSpot(spotId, editName.text.toString())
                activity?.onBackPressed()
            }
        }
    }
}
