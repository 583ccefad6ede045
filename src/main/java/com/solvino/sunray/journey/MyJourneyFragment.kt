/*
 * Shows a paged list of journeys for one ListType, built through newInstance arguments.
 * onViewCreated resolves those arguments into MyJourneyFragmentViewModel, sets up an adapter whose
 * click handler adjusts the journey by list type before opening its detail screen, and observes
 * the view model's LiveData for pages, count, refresh spinner, errors and empty state.
 * Pull-to-refresh and the first load both call reset. An update stream, subscribed after a
 * three-second delay, feeds onJourneyUpdate and restarts itself after an error. ListType parcels
 * itself by enum name.
 */
package com.solvino.sunray.journey

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.solvino.sunray.R
import com.solvino.sunray.journey.detail.JourneyDetailActivity
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.Status
import com.solvino.sunray.utils.extension.toastShort
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MyJourneyFragment : MvvmFragment() {

  override fun getLayout() = R.layout.fragment_journey_list

  /**
   * Both fields are assigned in onViewCreated; the companion accessors use !! and throw if called
   * before then.
   */
  private var viewModel: MyJourneyFragmentViewModel? = null

  private var pagedListAdapter: JourneyListAdapter? = null

  companion object {

    private const val EXTRA_MY_JOURNEY_TYPE = "extra_my_journey_type"
    private const val EXTRA_USER_ID = "extra_user_id"

    fun newInstance(listType: ListType, userId: String?) =
      MyJourneyFragment().apply {
        arguments = Bundle().apply {
          putParcelable(EXTRA_MY_JOURNEY_TYPE, listType)
          // A null userId leaves the key absent rather than stored as null.
          if (userId != null) {
            putString(EXTRA_USER_ID, userId)
          }
        }
      }

    private fun MyJourneyFragment.getPagedListAdapter() = pagedListAdapter!!

    private fun MyJourneyFragment.getFragmentViewModel() = viewModel!!

    private fun MyJourneyFragment.releaseDisposables()
      = clearDisposables()

    private fun MyJourneyFragment.requestRefresh()
      = getFragmentViewModel()
            .reset()

    private fun MyJourneyFragment.triggerDelayedLoad() {
      scheduleDelayedLoad()
    }
  }

  private fun scheduleDelayedLoad() {
    // If subscribeUpdates returns null the safe-call chain subscribes nothing; otherwise it waits
    // 3000 ms, subscribes on io and delivers updates on the main thread.
    viewModel!!
      .subscribeUpdates()
      ?.delaySubscription(3000, TimeUnit.MILLISECONDS)
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe({
        getFragmentViewModel().onJourneyUpdate(it)
      }, {
        Timber.e(it)
        // clearDisposables also drops the refresh subscription, so it is re-added from the current
        // view, skipped when the view is gone, before scheduling another delayed subscription;
        // each failure thus retries after another three seconds.
        releaseDisposables()
        view?.findViewById<SwipeRefreshLayout>(R.id.layoutRefresh)?.let { subscribeRefreshes(it) }
        triggerDelayedLoad()
      })
      ?.let { addToDisposables(it) }
  }

  private fun subscribeRefreshes(layout: SwipeRefreshLayout) {
    // Each pull gesture resets the view model.
    addToDisposables(RxSwipeRefreshLayout.refreshes(layout).subscribe { requestRefresh() })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val viewModel = getViewModel(MyJourneyFragmentViewModel::class.java)
    viewModel.resolveArguments(arguments)
    this.viewModel = viewModel

    view.findViewById<RecyclerView>(R.id.list).apply {
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      pagedListAdapter = JourneyListAdapter().apply {
        setOnJourneyClickListener { journey ->
          Timber.d("Journey clicked: $journey")
          this@MyJourneyFragment.context?.let {
            // The first matching list type wins: MINE sets authorId to the current user, COLLECTED
            // marks the journey public and collected, USER_PROFILE sets authorId from userId with
            // a fallback when it is null; this runs only while the fragment has a context.
            when {
              getFragmentViewModel().isMine()    -> journey.authorId = getFragmentViewModel().currentUserId
              getFragmentViewModel().isCollected() -> {
                journey.isPublic = true
                journey.isCurrentUserCollect = true
              }

              getFragmentViewModel().isUserProfile() -> {
                journey.authorId = getFragmentViewModel().userId ?: ""
              }
            }
            JourneyDetailActivity.IntentFactory.intentFor(it, journey).let { intent ->
              startActivity(intent)
            }
          }
        }
      }
      adapter = pagedListAdapter
    }

    //下拉更新
    subscribeRefreshes(view.findViewById(R.id.layoutRefresh))
    // Each new paged list replaces the adapter's contents.
    viewModel.pagedList.observe(viewLifecycleOwner, Observer {
      getPagedListAdapter()
        .submitList(it)
    })

    // The count is forwarded only when the parent fragment implements JourneyCountObserver.
    viewModel.journeyCount.observe(viewLifecycleOwner, Observer { count ->
      (parentFragment as? JourneyCountObserver)?.onJourneyCountChange(count)
    })

    //顯示refresh狀態
    viewModel.refreshState.observe(viewLifecycleOwner, Observer {
      // The spinner shows only while the state equals LOADING.
      view.findViewById<SwipeRefreshLayout>(R.id.layoutRefresh).isRefreshing = (it == NetworkState.LOADING)
    })

    //網路狀態
    viewModel.networkState.observe(viewLifecycleOwner, Observer {
      // Only failures produce a toast, and only when they carry a message.
      if (it?.status == Status.FAILED) {
        it.msg?.let { msg -> context?.toastShort(msg) }
      }
    })

    viewModel.listEmpty.observe(viewLifecycleOwner, Observer {
      view.findViewById<LinearLayout>(R.id.layoutEmpty).visibility =
        if (it) View.VISIBLE else View.GONE
    })

    // Uses the parent's empty view when it provides one, else this layout's own; the image falls
    // back to ic_img_add, and null strings leave the existing text untouched, as for USER_PROFILE.
    viewModel.listType.observe(viewLifecycleOwner, Observer { type ->
      ((parentFragment as? JourneyEmptyViewController)
          ?.getEmptyView()
          ?: view.findViewById<LinearLayout>(R.id.layoutEmpty)).let {
        it.findViewById<ImageView>(R.id.ivEmpty)
          .setImageResource(
             type.emptyViewDrawableRes ?: R.drawable.ic_img_add)
        type.emptyViewStrRes1?.let { strRes -> it.findViewById<TextView>(R.id.tvEmpty1).setText(strRes) }
        type.emptyViewStrRes2?.let { strRes -> it.findViewById<TextView>(R.id.tvEmpty2).setText(strRes) }
      }
    })

    // The initial load: reset first, then start the delayed update subscription.
    viewModel.reset()
    scheduleDelayedLoad()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Parcelable by constant name only, so the type field plays no part in parceling.
   */
  @SuppressLint("ParcelCreator")
  enum class ListType(val type: Int,
                      @StringRes val emptyViewStrRes1: Int?,
                      @StringRes val emptyViewStrRes2: Int?,
                      @DrawableRes val emptyViewDrawableRes: Int?): Parcelable {
    MINE(
       type = 0,
       emptyViewStrRes1 = R.string.text_no_journey_hint_1,
       emptyViewStrRes2 = R.string.text_no_journey_hint_2,
       emptyViewDrawableRes = R.drawable.ic_img_add
    ),
    COLLECTED(
       type = 1,
       emptyViewStrRes1 = R.string.text_no_collected_journey_hint_1,
       emptyViewStrRes2 = R.string.text_no_collected_journey_hint_2,
       emptyViewDrawableRes = R.drawable.ic_img_collected
    ),
    USER_PROFILE(
       type = 2,
       emptyViewStrRes1 = null,
       emptyViewStrRes2 = null,
       emptyViewDrawableRes = null
    );

    override fun describeContents()
       = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Renaming a constant breaks reading parcels written under the old name.
      parcel.writeString(name)
    }

    companion object {
      /**
       * JvmField exposes CREATOR as a static field, which the Parcelable framework requires.
       */
      @JvmField
      val CREATOR = ListTypeCreator()
    }

    class ListTypeCreator: Parcelable.Creator<ListType> {
      override fun newArray(size: Int) = arrayOfNulls<ListType>(size)

      /**
       * A missing string throws from !!, and an unknown name throws from valueOf.
       */
      override fun createFromParcel(source: Parcel) = ListType.valueOf(source.readString()!!)

    }
  }
}
