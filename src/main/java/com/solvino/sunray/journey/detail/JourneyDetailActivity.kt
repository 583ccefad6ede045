/*
 * Shows one journey's detail screen: a journey view inside a collapsing app bar, a three-tab strip
 * over a scrolling content fragment, and buttons for editing, navigating, publishing, collecting
 * and sharing. Loading starts from setupViews; when the view model's journeyEvent delivers
 * EVENT_INIT with data, the buttons and spot dots are bound and the content is marked ready. That
 * ready flag gates both dragging the app bar and tab-driven scrolling. Tabs and content stay in
 * step both ways: the view model's currentSection selects a tab with the listener detached, while
 * a user's tab choice scrolls the fragment. Server calls run on the io scheduler, deliver on the
 * main thread and are kept through addToDisposables.
 */
package com.solvino.sunray.journey.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.location.Location
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.support.design.widget.RxAppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.JourneyEventBus
import com.solvino.sunray.journey.JourneyEventType
import com.solvino.sunray.journey.commonui.ListInteractionsActivity
import com.solvino.sunray.journey.editor.EditJourneyActivity
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.journey.upload.UploadJourneyActivity
import com.solvino.sunray.uicomponents.CommonButtons
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.navigation.ui.NavigationActivity
import com.solvino.sunray.navigation.ui.NavigationInfoActivity
import com.solvino.sunray.settings.scooter.ScooterPairingActivity
import com.solvino.sunray.utils.ScreenUtils
import com.solvino.sunray.utils.ShareUtils
import com.solvino.sunray.utils.extension.asCreation
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.views.JourneyView
import com.solvino.sunray.widgets.dialog.CreationsMoreDialogActionType
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import androidx.viewbinding.ViewBinding

/**
 * When the edit screen returns RESULT_OK with data under this code, onActivityResult launches the
 * returned intent and finishes this screen.
 */
private const val EDIT_INTENT_REQUEST_CODE = 99

/**
 * Supplies the base class's toolbar, journey view, view model and layout, and receives the choice
 * made in the more-options dialog it opens.
 */
class JourneyDetailActivity : JourneyPreviewActivity(), JourneySelectionDialogFragment.OnDialogButtonClickListener {

  /**
   * Holds only subscriptions tied to the content fragment's view; it is cleared when that view is
   * destroyed, apart from the subscriptions passed to addToDisposables.
   */
  private val disposables = CompositeDisposable()
  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private var fragmentCallbacks: ContentFragmentCallbacks? = null
  /**
   * Set in onCreate; scrollToTop and the tab listener assume it already exists.
   */
  private lateinit var journeyContentFragment: JourneyContentFragment
  /**
   * Updated from the fragment's position callback. scrollToTop acts only while this is true, and
   * tab handlers stop an ongoing list scroll while it is false.
   */
  private var contentAtTop : Boolean = true
  /**
   * Each dialog field lets a repeated request be ignored while that dialog is still showing; its
   * dismiss callback sets it back to null.
   */
  private var missingMapDialog: AlertDialog? = null
  private var connectScooterDialog: AlertDialog? = null
  private var updateRouteDialog: AlertDialog? = null

  /**
   * Each view is looked up once on first access and cached, so none may be read before the layout
   * has been set.
   */
  private val detailToolbar by lazy { findViewById<Toolbar>(R.id.detailToolbar) }
  private val detailJourneyView by lazy { findViewById<JourneyView>(R.id.detailJourneyView) }
  private val imgLoading by lazy { findViewById<ImageView>(R.id.imgLoading) }
  private val layoutLoading by lazy { findViewById<View>(R.id.layoutLoading) }
  private val dotIndicators by lazy { findViewById<LinearLayoutCompat>(R.id.dotIndicators) }
  private val detailPublishBtn by lazy { findViewById<View>(R.id.detailPublishBtn) }
  private val detailCollectBtn by lazy { findViewById<CompoundButton>(R.id.detailCollectBtn) }
  private val detailEditBtn by lazy { findViewById<View>(R.id.detailEditBtn) }
  private val detailNavigateBtn by lazy { findViewById<View>(R.id.detailNavigateBtn) }
  private val like_count by lazy { findViewById<View>(R.id.like_count) }
  private val comments_count by lazy { findViewById<View>(R.id.comments_count) }
  private val download_count by lazy { findViewById<View>(R.id.download_count) }
  private val btn_more by lazy { findViewById<View>(R.id.btn_more) }
  private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }
  private val detailAppBar by lazy { findViewById<AppBarLayout>(R.id.detailAppBar) }
  private val detailToolbarTitle by lazy { findViewById<TextView>(R.id.detailToolbarTitle) }

  override fun createToolbar(): Toolbar = detailToolbar

  override fun createJourneyView(): JourneyView = detailJourneyView

  /**
   * Fetched through getViewModel on every read rather than stored in a field.
   */
  private val journeyViewModel: JourneyDetailViewModel
    get() = getViewModel(JourneyDetailViewModel::class.java)

  override fun createViewModel() = journeyViewModel

  /**
   * The injector hook is used only to start the loading overlay; onPlayerNotReady hides it again.
   */
  override fun initInjector() = showLoading()

  override fun onPlayerNotReady() = hideLoading()

  override fun setupViews() = loadJourney()

  /**
   * The layout is inflated with no parent and wrapped as a binding whose root is the inflated
   * view.
   */
  override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_journey_detail, null) }

  /**
   * Sets the flag read by isContentReady. Until it is true, the app bar cannot be dragged and tab
   * selections do not scroll the content.
   */
  private fun onContentReady() {
    journeyViewModel.setContentReady(true)
  }

  /**
   * Does nothing when the view model has no journeyId. The emitted value is ignored and errors are
   * only logged.
   */
  private fun loadJourney() {
    val vm = journeyViewModel

    vm.journeyId?.let { journeyId ->

      addToDisposables(
        vm.getJourneyDetail(journeyId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ }, { Timber.e(it) })
      )

    }
  }

  /**
   * The animation runs only when the image's drawable is an AnimationDrawable; otherwise only the
   * overlay is shown.
   */
  private fun showLoading() {
    (imgLoading?.drawable as? AnimationDrawable)?.start()
    layoutLoading.show()
  }

  private fun hideLoading() {
    layoutLoading.hide()
    (imgLoading?.drawable as? AnimationDrawable)?.stop()
  }

  /**
   * Only RESULT_OK results are handled. For the edit request, the returned data intent replaces
   * this screen: views are released, that intent is started, and this activity finishes.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode != Activity.RESULT_OK) return

    if (requestCode == EDIT_INTENT_REQUEST_CODE && data != null) {
      releaseViews()
      startActivity(data)
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (fragmentCallbacks == null) {
      fragmentCallbacks = ContentFragmentCallbacks()
    }

    // Passing false means only fragments held directly by supportFragmentManager are reported, not
    // nested ones.
    supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks!!, false)

    // The position callback records whether the content list is at its first item. Position 0 sets
    // contentAtTop to true; position 3 sets it to false.
    journeyContentFragment = JourneyContentFragment().apply {
      updatePositionBy {
        contentAtTop = it == 0
      }
    }

    // replace puts this new instance in the container in place of any fragment already there, so
    // it is the one ContentFragmentCallbacks compares against.
    supportFragmentManager.beginTransaction()
      .replace(R.id.fragmentContainer, journeyContentFragment)
      .commit()

    // Both run before any observer fires; setupTabLayout attaches tabListener.
    setupAppBar()
    setupTabLayout()

    // Only EVENT_INIT with non-null data is handled here.
    journeyViewModel.journeyEvent.observe(this, EventObserver { event, data ->
      data?.run {
        when(event) {
          JourneyEvent.EVENT_INIT -> {
            bindActionButtons()
            bindStatsButtons()
            // One dot per spot, with only the first highlighted. For 3 spots, dots 0 and 1 get a
            // right margin of spacing_tiny and dot 2 gets none.
            val dotSize = spots.size
            // Cleared first so a later EVENT_INIT rebuilds the dots instead of appending a second
            // set.
            dotIndicators.removeAllViews()

            (0 until dotSize).forEach { idx ->
              val v = LayoutInflater.from(this@JourneyDetailActivity).inflate(if(idx == 0) R.layout.layout_dot_indicator_highlighted else R.layout.layout_dot_indicator_normal, null)
              dotIndicators.addView(v, LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                if(idx == dotSize-1) {
                  setMargins(0, 0, 0, 0)
                } else {
                  setMargins(0, 0, ScreenUtils.dimensionResource2px(this@JourneyDetailActivity, R.dimen.spacing_tiny), 0)
                }
              })
            }

            // Each spot change in the journey view moves the highlight to the matching dot.
            detailJourneyView.setOnSpotIndexChangedListener(object : JourneyView.OnSpotIndexChangedListener {
              override fun onSpotIndexChanged(index: Int) = updateDotIndicators(index)
            })
            // Content is marked ready only after the buttons and dots have been set up.
            onContentReady()
          }
          else -> {}
        }
      }
    })

    // A null value counts as not public, so the publish button stays visible.
    journeyViewModel.isJourneyPublic.observe(this, Observer { isPublic ->
      detailPublishBtn.visibility = if (isPublic == true) View.GONE else View.VISIBLE
    })

    // A null value leaves the button unchecked.
    journeyViewModel.isCollected.observe(this, Observer { isCollected ->
      detailCollectBtn.isChecked = isCollected == true
    })

    // selectTab detaches tabListener first, so this sync does not scroll the content.
    journeyViewModel.currentSection.observe(this, Observer { section ->
      selectTab(section)
    })

    // If subscribeJourneyUpdates returns null, no updates are observed.
    observeJourneyUpdates()
  }

  /**
   * Unregistered before super.onDestroy so no fragment callbacks arrive during teardown.
   */
  override fun onDestroy() {
    fragmentCallbacks?.run {
      supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }

    super.onDestroy()
  }

  /**
   * Each call creates a new click stream for the view; the stream emits once per click.
   */
  private fun onClickObservable(view: View): Observable<Any> {
    return RxView.clicks(view)
  }

  /**
   * The collect button toggles itself before its click listener runs, so the mapped isChecked is
   * the state just chosen. An unchecked button that is tapped passes true to collectJourney.
   */
  private fun bindActionButtons() {
    addToDisposables(
      onClickObservable(detailEditBtn)
        .subscribe { startEditJourneyActivity() },
      onClickObservable(detailNavigateBtn)
        .subscribe { startNavigationActivity() },
      onClickObservable(detailPublishBtn)
        .subscribe { publishJourney() },
      onClickObservable(detailCollectBtn)
        .map { detailCollectBtn.isChecked }
        .subscribe { isChecked -> collectJourney(isChecked) }
    )
  }

  // Through CommonButtons' own listeners: it sets the click listeners of these views whenever it
  // is attached, which replaces any set on them directly.
  private fun bindStatsButtons() {
    // Each listener reads viewModel.journeyId when it is clicked, not when it is bound. A null id
    // makes openInteractions and showMoreOptions do nothing.
    findViewById<CommonButtons>(R.id.detailCommonButtons).apply {
      setLikeClickListener { openInteractions(viewModel.journeyId, ListInteractionsActivity.InteractionType.TYPE_LIKE) }
      setCommentListener { openInteractions(viewModel.journeyId, ListInteractionsActivity.InteractionType.TYPE_COMMENT) }
      setDownloadListener { openInteractions(viewModel.journeyId, ListInteractionsActivity.InteractionType.TYPE_COLLECT) }
      setMoreListener { showMoreOptions(viewModel.journeyId) }
    }
  }

  /**
   * The intent is launched only after intentExtraCache has stored the extras and emitted the
   * prepared intent; the result returns under EDIT_INTENT_REQUEST_CODE.
   */
  private fun startEditJourneyActivity() {
    val intent = EditJourneyActivity.newIntent(this, UploadJourneyActivity.EditType.TYPE_UPDATE)
    val bundle = Bundle()
    val journey = viewModel.journeyEvent.value?.data
    val ride = journeyViewModel.journeyEvent.value?.data?.ride
    if (ride != null) {
      // The ride is added only when present, while the journey is put even if it is null.
      bundle.putSerializable("extra_ride", ride)
    }
    bundle.putParcelable("extra_journey", journey)

    addToDisposables(
      journeyViewModel.intentExtraCache.putExtras(intent, bundle).subscribe {
        startActivityForResult(it, EDIT_INTENT_REQUEST_CODE)
      }
    )
  }

  /**
   * If no usable map exists, a connected scooter leads to the missing-map dialog, and otherwise to
   * the pairing prompt. With a map and a tripId, the user is asked before navigating as a route
   * update. With a map and no tripId, navigation starts directly.
   */
  private fun startNavigationActivity() {
    val vm = journeyViewModel
    // A map counts as usable only when all three checks pass.
    val hasNavigationMap = vm.mapManager.isInitialized() &&
      !vm.mapManager.isInvalid() &&
      vm.mapManager.hasLicensedAndInstalledMap()

    if (!hasNavigationMap) {

      if (journeyViewModel.isScooterConnected()) {
        showMissingMapDialog {
          val missingMapIntent = Intent(this, NavigationInfoActivity::class.java)
          startActivity(missingMapIntent)
        }
      } else {
        showConnectToScooterDialog {
          val scooterIntent = ScooterPairingActivity.buildIntent(this, 1,
                  getString(R.string.title_pair_a_kymco))
          startActivity(scooterIntent)
        }
      }

    } else if (journeyViewModel.dashboardManager.tripId != null) {
      showUpdateRouteDialog {
        startNavigationActivity(true)
      }
    } else {
      startNavigationActivity(false)
    }
  }

  /**
   * Takes the waypoints from the current journeyEvent data through asCreation. A missing or empty
   * list is logged and nothing starts.
   */
  private fun startNavigationActivity(isUpdateRoute: Boolean) {
    val waypoints = journeyViewModel.journeyEvent.value?.data?.asCreation()?.waypoints ?: emptyList()
    if (waypoints.isEmpty()) {
      Timber.w("Waypoints is null should not be happened.")
      return
    }

    // These Location objects carry only latitude and longitude and serve only the canRoute test;
    // NavigationActivity receives the original waypoints.
    val locations = waypoints.map { waypoint ->
      Location("").apply {
        latitude = waypoint.lat
        longitude = waypoint.lon
      }
    }

    // No installed map covers any waypoint of the route
    if (locations.none { journeyViewModel.solvinoMapSdk.canRoute(it) }) {
      showMissingMapDialog {
        startActivity(Intent(this, NavigationInfoActivity::class.java))
      }
      return
    }

    // The current-location label is passed as the starting point's text.
    startActivity(NavigationActivity.buildIntent(this, getString(R.string.text_current_location), waypoints, isUpdateRoute))
  }

  /**
   * Updates optimistically: the collected state is set when the call is subscribed, replaced by
   * the server's isCurrentUserCollect on success, and reverted on error. A null observable skips
   * everything, including the waiting dialog.
   */
  private fun collectJourney(isCollect: Boolean) {
    journeyViewModel.collectJourney(isCollect)?.let { observable ->
      showWaitingDialog()
      addToDisposables(
        observable
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe { journeyViewModel.setCollected(isCollect) }
          .subscribe({ journey ->
            journeyViewModel.setCollected(journey.isCurrentUserCollect)
            hideWaitingDialog()
          }, {
            Timber.e(it)
            journeyViewModel.setCollected(!isCollect)
            hideWaitingDialog()
          })
      )
    }
  }

  /**
   * On success, the public flag is set from the result and a CREATE event carrying the journey id
   * is posted. The waiting dialog is hidden on both success and error.
   */
  private fun publishJourney() {
    showWaitingDialog()
    addToDisposables(
      journeyViewModel.publishJourney()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ isPublic ->
          journeyViewModel.setPublic(isPublic)
          journeyViewModel.journeyId?.let { id ->
            JourneyEventBus.post(JourneyEventType.CREATE, id)
          }
          hideWaitingDialog()
        }, {
          Timber.e(it)
          hideWaitingDialog()
        })
    )
  }

  /**
   * The screen closes only when the server reports the journey deleted. A false result just hides
   * the waiting dialog and stays.
   */
  private fun deleteJourney() {
    showWaitingDialog()
    addToDisposables(
      journeyViewModel.deleteJourney()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ isDeleted ->
          hideWaitingDialog()
          if (isDeleted) {
            journeyViewModel.journeyId?.let { id ->
              JourneyEventBus.post(JourneyEventType.DELETE, id)
            }
            finish()
          }
        }, {
          Timber.e(it)
          hideWaitingDialog()
        })
    )
  }

  /**
   * The report is sent with the message entered in the dialog; the result is ignored and errors
   * are only logged.
   */
  private fun reportJourney() {
    showReportDialog { message ->
      addToDisposables(
        journeyViewModel.reportJourney(message)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ }, { Timber.e(it) })
      )
    }
  }

  /**
   * The emitted pair is destructured into message and link before opening the share chooser.
   */
  private fun shareJourney() {
    addToDisposables(
      journeyViewModel.shareJourney(this)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (message, link) ->
          startShare(message, link)
        }, { Timber.e(it) })
    )
  }

  private fun startShare(msg: String, link: String) {
    // The message is passed as both of the first two text arguments.
    val chooserIntent: Intent = ShareUtils.getChooserIntent(this, msg, msg, link)
    startActivity(chooserIntent)
  }

  /**
   * Each update event is applied to the view model on the main thread; errors and completion are
   * only logged.
   */
  private fun observeJourneyUpdates() {
    journeyViewModel.subscribeJourneyUpdates()?.let { flowable ->
      addToDisposables(
        flowable
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ updateEvent ->
            journeyViewModel.applyJourneyUpdate(updateEvent)
          }, {
            Timber.e(it)
          }, {
            Timber.d("on complete")
          })
      )
    }
  }

  /**
   * Out-of-range indexes clamp to the ends. With 4 dots, idx -1 highlights dot 0, idx 5 highlights
   * dot 3, and idx 2 highlights dot 2.
   */
  private fun updateDotIndicators(idx: Int) {
    val dotSize = dotIndicators.childCount
    for (i in 0 until dotSize) {
      val dot = dotIndicators.getChildAt(i)
      dot.run {
        val resId = when {
          idx < 0 && i == 0 -> R.drawable.circle_dot_indicator_highlighted
          idx >= dotSize && i == dotSize-1 -> R.drawable.circle_dot_indicator_highlighted
          i == idx -> R.drawable.circle_dot_indicator_highlighted
          else -> R.drawable.circle_dot_indicator_normal
        }
        setBackgroundResource(resId)
      }
    }
  }

  /**
   * A position with no tab leaves the selection unchanged, but the listener is still re-attached.
   */
  private fun selectTab(pos: Int) {
    tabLayout?.also {
      // Detach the listener so that selecting programmatically does not scroll the content
      it.removeOnTabSelectedListener(tabListener)
      it.getTabAt(pos)?.select()
      it.addOnTabSelectedListener(tabListener)
    }
  }

  /**
   * A null journeyId opens nothing.
   */
  private fun openInteractions(journeyId: String?, type: ListInteractionsActivity.InteractionType) {
    journeyId?.let {
      val intent = ListInteractionsActivity.createIntent(this, journeyId, ListInteractionsActivity.ItemType.TYPE_JOURNEY, type)
      startActivity(intent)
    }
  }

  /**
   * The payload is the journey id, and a null id shows nothing. When the public state is unknown
   * it is treated as public. Because the listener is this activity, the chosen action returns
   * through onDialogButtonClicked.
   */
  private fun showMoreOptions(payload: String?) {
    payload?.let {
      val dialog = JourneySelectionDialogFragment()
      dialog.onDialogButtonClickListener = this
      val args = Bundle()
      val isOwnJourney : Boolean = journeyViewModel.isOwnJourney()
      val isPublic = journeyViewModel.isJourneyPublic.value ?: true
      val actionTypes = CreationsMoreDialogActionType.getActionTypes(isOwnJourney, false, isPublic)
      val actions = ArrayList<JourneySelectionDialogFragment.Action>().apply {
        addAll(actionTypes.map {
          JourneySelectionDialogFragment.Action(it, getString(it.strRes))
        })
      }
      args.putParcelableArrayList("extra_action_list", actions)
      args.putString("extra_dialog_title", getString(R.string.title_more_options))
      args.putString("extra_payload", payload)
      dialog.arguments = args

      dialog.show(supportFragmentManager, "menu_items_fragment")
    }
  }

  /**
   * When the fragment's view is created, the selected tab position is emitted once, debounced by
   * 100 ms on the main thread, and the content is then scrolled to that section. This keeps a
   * recreated view aligned with the tab strip.
   */
  private fun onContentFragmentReady(f: Fragment?) {
    when(f) {
      is JourneyContentFragment -> disposables.addAll(
        Observable.create<Int> { emitter ->
          emitter.onNext(tabLayout.selectedTabPosition)
        }
          .subscribeOn(AndroidSchedulers.mainThread())
          .debounce(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
          .subscribe { position -> journeyContentFragment.scrollToSection(position) }
      )
    }
  }

  /**
   * Clearing also cancels a debounced scroll that is still pending, so it never reaches a
   * destroyed view.
   */
  private fun onContentFragmentDestroyed(f: Fragment?) {
    when(f) {
      is JourneyContentFragment -> disposables.clear()
    }
  }

  /**
   * If the app bar's behavior is not an AppBarLayout.Behavior, one is installed. The drag callback
   * then allows dragging only once the content is ready.
   */
  private fun setupAppBar() {
    (detailAppBar.layoutParams as CoordinatorLayout.LayoutParams).also {
      var behavior = it.behavior

      if(behavior !is AppBarLayout.Behavior) {
        behavior = AppBarLayout.Behavior()
      }

      behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout)  : Boolean {
          return journeyViewModel.isContentReady()
        }
      })

      it.behavior = behavior
    }

    addToDisposables(
      RxAppBarLayout.offsetChanges(detailAppBar)
        .subscribe { verticalOffset ->
          // Show the journey title only when the app bar is fully collapsed
          detailToolbarTitle.text = if (Math.abs(verticalOffset) >= detailAppBar.totalScrollRange) {
            detailJourneyView.journey?.title
          } else {
            ""
          }

          // While the content is ready, any offset away from fully expanded stops an animation
          // player that is still running.
          if (journeyViewModel.isContentReady() && verticalOffset != 0) {
            val animPlayer = getAnimPlayer()
            if (animPlayer != null && !animPlayer.isStopped()) {
              getAnimPlayer()?.stop()
            }
          }
        }
    )

    // The title auto-sizes between 16 and 20 sp in 1 sp steps.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(detailToolbarTitle, 16, 20, 1, TypedValue.COMPLEX_UNIT_SP)
    // Tapping the title scrolls to the top only while contentAtTop is true.
    detailToolbarTitle.setOnClickListener {
      scrollToTop()
    }

    detailToolbarTitle.setOnTouchListener { _, motionEvent ->
      val x = motionEvent?.rawX?.toInt()
      val y = motionEvent?.rawY?.toInt()

      // Forward a touch on the title to the journey view's button lying below it
      if (x != null && y != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
        val button = detailJourneyView.theControlButton
        if (button != null && button.visibility == View.VISIBLE &&
          detailJourneyView.isViewContainsTouchPosition(button, x, y)) {
          button.performClick()
          return@setOnTouchListener true
        }
      }
      super.onTouchEvent(motionEvent)
    }
  }

  /**
   * Expands the app bar without animation and scrolls the content to section 0, but only when
   * contentAtTop is true.
   */
  fun scrollToTop() {
    if(contentAtTop) {
      detailAppBar.setExpanded(true, false)
      journeyContentFragment.scrollToSection(0)
    }
  }

  /**
   * Selecting and reselecting a tab behave the same: nothing happens until the content is ready.
   * Otherwise, the app bar collapses without animation and the content scrolls to the tab's index,
   * so tab 2 shows section 2.
   */
  private val tabListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
      if(!journeyViewModel.isContentReady()) {
        return
      }

      // Stop the content list if it is still scrolling
      if(!contentAtTop) {
        // Requires the fragment's view to exist; the !! throws otherwise.
        journeyContentFragment.view!!.findViewById<RecyclerView>(R.id.journeyContentRecyclerView).stopScroll()
      }

      tab?.run {
        detailAppBar.setExpanded(false, false)
        journeyContentFragment.scrollToSection(this.position)
      }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
      if(!journeyViewModel.isContentReady()) {
        return
      }

      // Stop the content list if it is still scrolling
      if(!contentAtTop) {
        journeyContentFragment.view!!.findViewById<RecyclerView>(R.id.journeyContentRecyclerView).stopScroll()
      }

      tab?.run {
        detailAppBar.setExpanded(false, false)
        journeyContentFragment.scrollToSection(this.position)
      }
    }

    // Nothing happens when a tab loses selection.
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

  }

  /**
   * Exactly three tabs are built, from the first three entries of the title array; a shorter array
   * makes titles[i] throw.
   */
  private fun setupTabLayout() {
    val titles = resources.getStringArray(R.array.journey_component_titles)
    tabLayout.apply {
      (0..2).forEach { i ->
        val tab = tabLayout.newTab()
        val textView = LayoutInflater.from(context).inflate(R.layout.custom_journey_tab, null).run {
          (this as TextView).apply {
            text = titles[i]
            isAllCaps = true
            minWidth = resources.getDimensionPixelSize(R.dimen.spacing_huge)
            minHeight = resources.getDimensionPixelSize(R.dimen.spacing_huge)
          }
        }

        tab.customView = textView
        addTab(tab, i)
      }

      // The listener is attached after the tabs, so the automatic selection of the first added tab
      // does not scroll the content.
      addOnTabSelectedListener(tabListener)
    }
  }

  /**
   * A new dialog is created only when none is showing. Its dismiss callback clears the field, and
   * the map-store action runs only when the dialog reports true.
   */
  private fun showMissingMapDialog(onMapStoreClicked: () -> Unit) {
    if (missingMapDialog?.isShowing != true) {
      missingMapDialog = JourneyDialogFactory.createMissingMapDialog(this, {
        missingMapDialog?.dismiss()
        missingMapDialog = null
      }) {
        if (it) {
          onMapStoreClicked()
        }
      }
      missingMapDialog?.show()
    }
  }

  /**
   * Uses the same guard as the missing-map dialog; the pairing screen opens only when the dialog
   * reports true.
   */
  private fun showConnectToScooterDialog(onConnectClicked: () -> Unit) {
    if (connectScooterDialog?.isShowing != true) {
      connectScooterDialog = JourneyDialogFactory.createConnectToScooterDialog(this, {
        connectScooterDialog?.dismiss()
        connectScooterDialog = null
      }) { isConnect ->
        if (isConnect) {
          onConnectClicked()
        }
      }
      connectScooterDialog?.show()
    }
  }

  /**
   * Unlike the other two dialogs, its callback takes no flag, so every call to it starts the route
   * update.
   */
  private fun showUpdateRouteDialog(onUpdateRouteClicked: () -> Unit) {
    if (updateRouteDialog?.isShowing != true) {
      updateRouteDialog = JourneyDialogFactory.createUpdateRouteDialog(this, {
        updateRouteDialog?.dismiss()
        updateRouteDialog = null
      }) {
        onUpdateRouteClicked()
      }
      updateRouteDialog?.show()
    }
  }

  /**
   * Only share, delete and report are handled; other action types and the extra are ignored.
   */
  override fun onDialogButtonClicked(action: JourneySelectionDialogFragment.Action, extra: Any?) {
    if (action.type == CreationsMoreDialogActionType.SHARE) {
      shareJourney()
    } else if (action.type == CreationsMoreDialogActionType.DELETE) {
      deleteJourney()
    } else if (action.type == CreationsMoreDialogActionType.REPORT) {
      reportJourney()
    }
  }

  /**
   * Reacts only to the current journeyContentFragment: creating its view schedules the tab-aligned
   * scroll, and destroying its view clears those subscriptions.
   */
  inner class ContentFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
      if(f != journeyContentFragment) {
        return
      }

      super.onFragmentViewCreated(fm, f, v, savedInstanceState)
      onContentFragmentReady(f)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
      if(f != journeyContentFragment) {
        return
      }

      onContentFragmentDestroyed(f)
      super.onFragmentViewDestroyed(fm, f)
    }
  }

  /**
   * Opens this screen either with a whole Journey under extra_journey, the same key the edit
   * bundle uses, or with just an id under extra_journey_id.
   */
  object IntentFactory {
    fun intentFor(context: Context, journey: Journey): Intent {
      val intent = Intent(context, JourneyDetailActivity::class.java)
      val bundle = Bundle()
      bundle.putParcelable("extra_journey", journey)
      intent.putExtras(bundle)
      return intent
    }

    fun intentForId(context: Context, journeyId: String): Intent {
      val intent = Intent(context, JourneyDetailActivity::class.java)
      val bundle = Bundle()
      bundle.putString("extra_journey_id", journeyId)
      intent.putExtras(bundle)
      return intent
    }

  }

}
