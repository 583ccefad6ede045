/*
 * Shows a paged, pull-to-refresh list of public journeys and wires each row's callbacks to
 * navigation, likes and a per-journey options dialog. Subclasses supply the views, the view model
 * and a fragment manager. onViewCreated then builds the adapter, feeds it the view model's
 * PagedList, and maps refresh and network states to the spinner, the waiting dialog and snackbars.
 * Each new list or scroll re-subscribes the journeys on screen into one shared
 * CompositeDisposable, which pull-to-refresh clears before reloading. Options picked in the dialog
 * return through onDialogButtonClicked with the journey id as payload. The share, delete and
 * report work then runs on the io scheduler and delivers results on the main thread.
 */
package com.solvino.sunray.journey.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.JourneyEventBus
import com.solvino.sunray.journey.JourneyEventType
import com.solvino.sunray.journey.commonui.ListInteractionsActivity
import com.solvino.sunray.journey.detail.JourneyDetailActivity
import com.solvino.sunray.journey.home.paging.SocialJourneysPagedListAdapter
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.Status
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.utils.ShareUtils
import com.solvino.sunray.widgets.dialog.CreationsMoreDialogActionType
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Concrete screens provide the views, the view model and the dialog's fragment manager. The
 * fragment registers itself as the button listener on every options dialog it opens.
 */
abstract class SocialJourneysFragment : MvvmFragment(), JourneySelectionDialogFragment.OnDialogButtonClickListener {

    /**
     * Assigned while the adapter is built in onViewCreated. The data observers that use it are
     * registered only after that point.
     */
    private lateinit var pagedListAdapter: SocialJourneysPagedListAdapter
    /**
     * Holds the per-journey subscriptions made by trackVisibleJourneys. refreshJourneys hands it
     * to the view model to clear before reloading.
     */
    private var disposables = CompositeDisposable()

    protected abstract val recyclerView: RecyclerView
    protected abstract val swipeRefreshLayout: SwipeRefreshLayout
    protected abstract val filterView: TextView
    protected abstract val viewModel: SocialJourneysViewModel
    /**
     * When this returns null, the options dialog is not shown at all.
     */
    protected abstract fun getDialogFragmentManager(): FragmentManager?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared subscription container goes through the same addToDisposables hook as every
        // subscription below.
        addToDisposables(disposables)
        // Skipped when the fragment has no context, which leaves the filter label without its
        // icon.
        context?.run {
            // Filter icon
            val filterIcon = getDrawable(R.drawable.ic_filter)
            filterView.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null)
        }
        // Setup RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // apply also stores the adapter in the field, so the observers below can submit lists and
        // loading state to it.
        recyclerView.adapter = SocialJourneysPagedListAdapter().apply {
            pagedListAdapter = this
            itemClickListener = { journey ->
                Timber.d("Journey clicked: $journey")
                context?.let {
                    // The clicked item is marked public before the intent is built, so the detail
                    // screen receives it with that flag set.
                    journey.isPublic = true
                    startActivity(JourneyDetailActivity.IntentFactory.intentFor(it, journey))
                }
            }
            interactionListener = { journeyId, interactionType ->
                context?.let {
                    startActivity(ListInteractionsActivity.createIntent(
                            it,
                            journeyId,
                            ListInteractionsActivity.ItemType.TYPE_JOURNEY,
                            interactionType
                    ))
                }
            }
            // Sends the new like state through the view model off the main thread. The success
            // result is ignored and failures are only logged.
            likeChangeListener = { journeyId: String, newDoILike: Boolean ->
                viewModel.updateLikes(journeyId, newDoILike)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { throwable ->
                            Timber.e(throwable)
                        })
                        .apply {
                            addToDisposables(this)
                        }
            }
            // The set of dialog actions depends on whether the current user wrote the journey. It
            // is always requested as public and not deprecated, and each action's label comes from
            // its string resource.
            shareListener = { journey: Journey ->
                val isMyJourney = TextUtils.equals(journey.authorId, viewModel.currentUserId)
                JourneySelectionDialogFragment().apply {
                    onDialogButtonClickListener = this@SocialJourneysFragment
                    arguments = Bundle().apply {
                        val actions = CreationsMoreDialogActionType.getActionTypes(
                                isMine = isMyJourney,
                                isDeprecated = false,
                                isPublic = true)
                        putParcelableArrayList(
                                "extra_action_list",
                                ArrayList(actions.map { type ->
                                    JourneySelectionDialogFragment.Action(
                                            type = type,
                                            name = this@SocialJourneysFragment.requireContext().getString(type.strRes))
                                })
                        )
                        putString("extra_dialog_title",
                                this@SocialJourneysFragment.requireContext().getString(R.string.title_more_options))
                        // The journey id travels as the payload and comes back in
                        // onDialogButtonClicked, which ignores any payload that is not a String.
                        putString("extra_payload", journey.id)
                    }
                }.also {
                    // The dialog is shown only when a fragment manager is available.
                    getDialogFragmentManager()?.run {
                        it.show(this, "menu_items_fragment")
                    }
                }
            }
            // Opens the profile through an implicit action intent, passing the author id as the
            // user_id extra.
            authorClickListener = { authorId ->
                startActivity(Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE").apply {
                    putExtra("user_id", authorId)
                })
            }
        }

        // Setup pull-to-refresh
        swipeRefreshLayout.setOnRefreshListener {
            refreshJourneys()
        }

        // Setup listener for scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView.let {
                    val childCount = (it.layoutManager as? LinearLayoutManager)?.childCount ?: 0
                    // Falls back to 0 when the layout manager is not a LinearLayoutManager.
                    val firstVisibleItemPosition = (it.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                    if (childCount + firstVisibleItemPosition + 4 >= firstVisibleItemPosition - 1) {
                        // Re-subscribes whichever rows are on screen after the scroll.
                        trackVisibleJourneys(it)
                    }
                }
            }
        })

        // Observe filter click
        RxView.clicks(filterView)
                .filter {
                    // Clicks are dropped while the current user id is empty, so the filter cannot
                    // be toggled without a user.
                    viewModel.currentUserId.isNotEmpty()
                }
                .subscribe {
                    viewModel.toggleFilter()
                }
                .apply {
                    addToDisposables(this)
                }
        // Data handling
        viewModel.getPagedList().observe(viewLifecycleOwner, Observer { journeys: PagedList<Journey> ->
            pagedListAdapter.submitList(journeys)
            // After a new list is submitted, the visible rows are re-subscribed so the
            // subscriptions follow the fresh data.
            trackVisibleJourneys(recyclerView)
        })
        // RUNNING shows the waiting dialog but does not touch the swipe spinner. SUCCESS and
        // FAILED stop both.
        viewModel.getRefreshState().observe(viewLifecycleOwner, Observer { refreshState: NetworkState ->
            when (refreshState.status) {
                Status.RUNNING -> {
                    showWaitingDialog()
                }
                Status.SUCCESS -> {
                    swipeRefreshLayout.isRefreshing = false
                    hideWaitingDialog()
                }
                Status.FAILED -> {
                    swipeRefreshLayout.isRefreshing = false
                    hideWaitingDialog()
                    // The snackbar appears only when the failed state carries a message.
                    refreshState.msg?.let {
                        view?.run {
                            Snackbar.make(this, it, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
        // Only FAILED is handled here. Every other status is passed to the adapter as its
        // loadingState.
        viewModel.getNetworkState().observe(viewLifecycleOwner, Observer { netState: NetworkState ->
            when (netState.status) {
                Status.FAILED -> {
                    hideWaitingDialog()
                    netState.msg?.let {
                        view?.run {
                            // The snackbar shows a fixed error text, and only when the failed
                            // state carries a message.
                            Snackbar.make(this, R.string.text_error, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
                else -> {
                    pagedListAdapter.loadingState = netState
                }
            }
        })
        // TYPE_NONE has no string resource, so it clears the filter label.
        viewModel.getFilterType().observe(viewLifecycleOwner, Observer { filterType ->

            val stringRes = filterType.stringRes
            if (stringRes != null) {
                filterView.text = requireContext().getString(stringRes)
            } else {
                filterView.text = null
            }

        })

        // Each delete event that carries an id removes that journey locally. Events with a null id
        // are ignored.
        viewModel.getDeleteEvents().observe(viewLifecycleOwner, EventObserver { _: JourneyEventType, journeyId: String? ->
            if (journeyId != null) {
                viewModel.removeJourney(journeyId)
            }
        })

        // Any create event reloads the whole list, whatever id it carries.
        viewModel.getCreateEvents().observe(viewLifecycleOwner, EventObserver { _: JourneyEventType, _: String? ->
            viewModel.refreshJourneys()
        })
    }


    /**
     * Asks the view model for the journeys from the first visible position to that position plus
     * the child count, then subscribes their ids. For example, a first visible position of 10 with
     * 5 children requests start 10 and end 15.
     */
    protected fun trackVisibleJourneys(view: RecyclerView) {
        (view.layoutManager as? LinearLayoutManager)?.let {
            // Calculate current visible ranges
            val childCount = it.childCount
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // laid out, so an empty list subscribes nothing.
            if (firstVisibleItemPosition >= 0) {
                // Re-subscribe visible ranges
                viewModel.subscribeJourneys(
                        subscriptionDisposables = disposables,
                        journeyIds = viewModel.getJourneysRange(
                                start = firstVisibleItemPosition,
                                end = firstVisibleItemPosition + childCount
                        ).map { data ->
                            data.id
                        })
            }
        }
    }

    /**
     * Routes the chosen action to share, delete or report, using the payload as the journey id.
     */
    override fun onDialogButtonClicked(action: JourneySelectionDialogFragment.Action, payload: Any?) {
        (payload as? String)?.run {
            when (action.type) {
                CreationsMoreDialogActionType.SHARE -> {
                    shareJourney(this)
                }
                CreationsMoreDialogActionType.DELETE -> {
                    deleteJourney(this)
                }
                CreationsMoreDialogActionType.REPORT -> {
                    reportJourney(this)
                }
                CreationsMoreDialogActionType.JOIN -> {
                }
                else -> {
                }
            }
        } ?: let {
            // Reached when the payload is null or is not a String.
            Timber.w("Payload is illegal")
        }

    }

    /**
     * Opens the system chooser with the rendered image path and the short link.
     */
    private fun startShareIntent(journey: Journey, imagePath: String, shortLink: String) {
        val activity = requireActivity()
        startActivity(ShareUtils.getChooserIntent(activity, imagePath, imagePath, shortLink))
    }

    // Clear journey subscriptions, then reload the pages
    private fun refreshJourneys() {
        viewModel.clearSubscriptions(disposables)
        viewModel.refreshJourneys()
    }

    private fun deleteJourney(journeyId: String) {

        // Both the success and error callbacks hide this dialog, so it closes once the call
        // finishes either way.
        showWaitingDialog()

        viewModel.deleteJourney2(journeyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success ->
                    hideWaitingDialog()
                    // Only a true result is posted to JourneyEventBus as a DELETE. A false result
                    // just closes the dialog.
                    if (success) {
                        JourneyEventBus.post(JourneyEventType.DELETE, journeyId)
                    }
                }, { throwable ->
                    Timber.e(throwable)
                    hideWaitingDialog()
                })
                .apply {
                    addToDisposables(this)
                }
    }

    private fun reportJourney(journeyId: String) {

        // The report request is sent only after the report dialog returns a message. Its result is
        // ignored apart from logging errors.
        showReportDialog { message: String ->
            viewModel.reportJourney2(journeyId = journeyId, message = message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { throwable ->
                        Timber.e(throwable)
                    })
                    .apply {
                        addToDisposables(this)
                    }
        }
    }

    private fun shareJourney(journeyId: String) {

        // Does nothing if the id no longer matches a loaded journey. ShareJourneyOnSubscribe emits
        // a pair that is read as image path (first) and short link (second).
        viewModel.findJourney(journeyId)?.let { journey ->
            Observable.create(ShareJourneyOnSubscribe(viewModel, requireContext(), journey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        startShareIntent(journey = journey, imagePath = result.first, shortLink = result.second)
                    }, { throwable ->
                        Timber.e(throwable)
                    }).apply {
                        addToDisposables(this)
                    }
        }
    }

    /**
     * stringRes is null only for TYPE_NONE, which the filter observer turns into an empty label.
     */
    enum class FilterType(@StringRes val stringRes: Int? = null) {
        TYPE_NONE,
        TYPE_GLOBAL(R.string.text_global),
        TYPE_LOCAL(R.string.text_local)
    }
}
