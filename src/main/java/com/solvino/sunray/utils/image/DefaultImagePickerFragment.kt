/*
 * Shows the gallery in a paged grid, lets the user pick images, and keeps the toolbar in step with
 * the selection. On view creation it gets a DefaultImagePickerViewModel, passes it the arguments
 * and starts its repository. It then observes the paged list, the selection flag and count, and
 * the refresh state. Finally it builds the grid, whose adapter forwards taps to the view model's
 * onImageSelected. The view model fills the adapter, the swipe-refresh indicator, the done button
 * and the title count.
 */
package com.solvino.sunray.utils.image

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvino.sunray.R
import com.solvino.sunray.journey.gallery.paging.JourneyGalleryPagedListAdapter
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.paging.Status

class DefaultImagePickerFragment : AbstractImagePickerFragment() {

    /**
     * The getter builds a new lambda on each access, which calls whatever viewModel holds at tap
     * time.
     */
    private val onImageSelectedListener: (Int, GalleryImage) -> Unit
        get() = { position, selectedImage -> viewModel.onImageSelected(position, selectedImage) }

    private lateinit var pagedAdapter: DefaultImagePickerPagedAdapter

    /**
     * Looked up on every access; requireView throws if the view is not created or is already
     * destroyed.
     */
    private val layoutRefresh: SwipeRefreshLayout
        get() = requireView().findViewById(R.id.layoutRefresh)

    private val pickerRecyclerView: RecyclerView
        get() = requireView().findViewById(R.id.pickerRecyclerView)

    private fun initViewModel() {
        // The order matters: arguments are resolved before the repository is initialised, and only
        // then is the shared viewModel field set.
        with(getViewModel(this, DefaultImagePickerViewModel::class.java)) {
            resolveArguments(arguments)
            initDataRepository()
            viewModel = this
        }
    }

    private fun observeLiveData() {
        // This is registered before initUI assigns pagedAdapter. LiveData delivers values only
        // once the view lifecycle has started, which is after onViewCreated returns, so the
        // adapter exists by then.
        viewModel.getGalleryItemsLiveData().observe(viewLifecycleOwner, Observer {
            pagedAdapter.submitList(it)
        })

        // Only when the done button did not start enabled does it follow the selection. Otherwise
        // it stays enabled even with no images selected.
        viewModel.getAnyImageSelected().observe(viewLifecycleOwner, Observer { imagesSelected ->
            arguments?.let { args ->
                if (!args.getBoolean("INTENT_EXTRA_IMAGE_PICKER_DONE_BUTTON_ENABLED_FIRST")) {
                    activity?.findViewById<Button>(R.id.btnRight)?.apply {
                        isEnabled = imagesSelected ?: false
                    }
                }
            }
        })

        // Replaces the 0 that initToolbar put in the title with the live count. For example, 2
        // selected with a limit of 5 is formatted from those two numbers.
        viewModel.getSelectedImagesCount().observe(viewLifecycleOwner, Observer {
            activity?.findViewById<TextView>(R.id.textTitle)?.let { title ->
                title.text = getString(
                    arguments?.getInt("INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_TITLE_STRING_ID")!!,
                    it ?: 0,
                    arguments?.getInt("INTENT_EXTRA_IMAGE_PICKER_LIMIT")!!
                )
            }
        })

        viewModel.getRefreshState().observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                // Swiping is allowed only while a load is running. On success or failure the
                // spinner stops and the gesture is disabled again.
                Status.RUNNING -> {
                    with(layoutRefresh) {
                        isEnabled = true
                        isRefreshing = true
                    }
                }
                Status.SUCCESS -> {
                    with(layoutRefresh) {
                        isEnabled = false
                        isRefreshing = false
                    }
                }
                Status.FAILED -> {
                    with(layoutRefresh) {
                        isEnabled = false
                        isRefreshing = false
                    }
                }
                // A null refresh state leaves the refresh layout unchanged.
                null -> {
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The superclass has already run initToolbar at this point, before viewModel was assigned.
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
        observeLiveData()

        // Runs initToolbar a second time, now that viewModel is set.
        initToolbar()
        initUI()
    }

    private fun initUI() {
        with(pickerRecyclerView) {
            // A local variable that shadows the field; the field is set from it below, after the
            // listener is attached.
            val pagedAdapter = DefaultImagePickerPagedAdapter()
            // Defaults to 3 only when the fragment has no arguments at all.
            val columns = arguments?.getInt("INTENT_EXTRA_IMAGE_PICKER_COLUMNS") ?: 3
            pickerRecyclerView.adapter = pagedAdapter
            pickerRecyclerView.layoutManager = GridLayoutManager(
                requireContext(),
                columns
            ).apply {
                // Images take a single cell, every other item spans the row
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // For example, with 3 columns an image takes 1 of 3 cells and any other view
                    // type takes all 3.
                    override fun getSpanSize(position: Int): Int {
                        return when (pagedAdapter.getItemViewType(position)) {
                            R.layout.layout_journey_gallery_image -> {
                                1
                            }
                            else -> columns
                        }
                    }
                }
            }
            pagedAdapter.onImageSelectedListener = onImageSelectedListener
            this@DefaultImagePickerFragment.pagedAdapter = pagedAdapter

            // The column count and the nano spacing size are passed to the shared gallery grid
            // decoration.
            pickerRecyclerView.addItemDecoration(
                JourneyGalleryPagedListAdapter.GridSpacingDecoration(
                    columns,
                    resources.getDimensionPixelSize(R.dimen.spacing_nano),
                    resources.getDimensionPixelSize(R.dimen.spacing_nano)
                )
            )

        }
    }

}
