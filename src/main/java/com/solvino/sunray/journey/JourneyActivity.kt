/*
 * Hosts the journey entry fragment and routes the results of the preview, editor, gallery and
 * trip-selection screens. onCreate registers a fragment lifecycle callback, sets up a transparent
 * toolbar with a close icon, and places a JourneyEntryFragment in the container. The callback
 * binds the create button's click stream once that fragment's view exists and calls
 * clearDisposables when the view is destroyed. A click runs createJourney and opens the preview
 * for a result. onActivityResult then forwards each returned intent by its target class, and
 * editor launches report back here under JOURNEY_EDITOR.
 */
package com.solvino.sunray.journey

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.detail.JourneyDetailActivity
import com.solvino.sunray.journey.detail.MagicWandPreviewActivity
import com.solvino.sunray.journey.editor.EditJourneyActivity
import com.solvino.sunray.journey.gallery.JourneyGalleryActivity
import com.solvino.sunray.journey.trip.SelectTripActivity
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.mvvm.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import androidx.viewbinding.ViewBinding

class JourneyActivity : BaseActivity<ViewBinding>() {

  /**
   * Created once in onCreate and unregistered in onDestroy, so the same instance is removed that
   * was added.
   */
  private var fragmentCallbacks: JourneyFragmentCallbacks? = null

  /**
   * The binding's root is produced by inflating activity_create with no parent view each time it
   * is read.
   */
  override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_create, null) }

  companion object {

    private const val EXTRA_JOURNEY = "extra_journey"
    /**
     * Request codes used by onActivityResult: PREVIEW and EDITOR share one branch, LIST always
     * reopens the editor, and CREATE goes to the editor or the gallery.
     */
    private const val JOURNEY_PREVIEW = 96
    private const val JOURNEY_EDITOR = 97
    private const val JOURNEY_LIST = 98
    private const val JOURNEY_CREATE = 99

    fun startPreview(activity: JourneyActivity, journey: Journey?) {
      // A null journey returns without launching anything; otherwise the journey travels as a
      // parcelable under EXTRA_JOURNEY.
      journey ?: return

      val intent = Intent(activity, MagicWandPreviewActivity::class.java)
      val bundle = Bundle()
      bundle.putParcelable(EXTRA_JOURNEY, journey)
      intent.putExtras(bundle)
      activity.startActivityForResult(intent, JOURNEY_PREVIEW)
    }

    fun startTripSelection(activity: JourneyActivity) {
      val intent = Intent(activity, SelectTripActivity::class.java)
      // The chosen result comes back in the JOURNEY_CREATE branch of onActivityResult.
      activity.startActivityForResult(intent, JOURNEY_CREATE)
    }

    fun bindCreateButton(activity: JourneyActivity) {
      activity.run {
        // Does nothing while entryFragment is null; initUi calls requireView, so this must only
        // run after the fragment's view is created, which the lifecycle callback ensures.
        entryFragment?.initUi()?.let { addToDisposables(it) }
      }
    }

    fun unbindCreateButton(activity: JourneyActivity) {
      // Clears every disposable held by the activity, not only the create button's subscription.
      activity.clearDisposables()
    }

    fun getEntryFragment(activity: JourneyActivity) = activity.entryFragment

  }

  /**
   * Kept across calls to onCreate if already set; the lifecycle callback compares incoming
   * fragments against it.
   */
  private var entryFragment: JourneyEntryFragment? = null

  /**
   * Shows the waiting dialog on the main thread, runs createJourney on the io scheduler, then
   * hides the dialog and opens the preview on the main thread. A failed creation is logged, the
   * dialog is hidden, and later clicks are still observed.
   */
  private fun JourneyEntryFragment.initUi(): Disposable =
     RxView.clicks(requireView().findViewById<AppCompatButton>(R.id.btnCreateAJourney))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { showWaitingDialog() }
        .observeOn(Schedulers.io())
        .flatMapMaybe {
          // Errors are logged and turned into completion so one failed creation never ends the
          // click stream; an empty or failed result hides the dialog here, while a journey is
          // passed on to the outer doOnNext, which hides the dialog before startPreview.
          createJourney().observeOn(AndroidSchedulers.mainThread())
              .doOnError { Timber.e(it) }
              .onErrorComplete()
              .doOnComplete { hideWaitingDialog() }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { hideWaitingDialog() }
        .doOnError { hideWaitingDialog() }
        .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ startPreview(this@JourneyActivity, it) }, { Timber.e(it) })

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (fragmentCallbacks == null) {
      fragmentCallbacks = JourneyFragmentCallbacks()
    }
    fragmentCallbacks?.let {
      // recursive is false, so only fragments added directly to supportFragmentManager reach the
      // callback, not fragments nested inside them.
      supportFragmentManager.registerFragmentLifecycleCallbacks(it, false)
    }

    setSupportActionBar(findViewById(R.id.toolbar))

    supportActionBar?.apply {
      setDisplayShowHomeEnabled(true)
      setDisplayShowTitleEnabled(false)
    }

    findViewById<Toolbar>(R.id.toolbar).apply {
      setNavigationIcon(R.drawable.btn_white_closekey)
      setNavigationOnClickListener(NavigationClickListener(this@JourneyActivity))
    }

    entryFragment = entryFragment ?: JourneyEntryFragment()

    supportActionBar?.setBackgroundDrawable(
      ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)))

    findViewById<LinearLayout>(R.id.layoutBuffer).visibility = View.GONE

    // After this transaction the fragment's view is created, which fires onFragmentViewCreated and
    // binds the create button.
    entryFragment?.let {
      supportFragmentManager.beginTransaction()
        .replace(R.id.container, it, "journey_entry_fragment")
        .commit()
    }
  }

  override fun onDestroy() {

    // Unregistered before super.onDestroy so no fragment events reach the callback during
    // teardown.
    fragmentCallbacks?.let {
      supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
    }

    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Any result other than RESULT_OK, including a cancel, is dropped.
    if (resultCode != Activity.RESULT_OK) {
      return
    }

    when (requestCode) {

      JOURNEY_PREVIEW, JOURNEY_EDITOR -> {
        data ?: return

        // The returned intent is chosen by its target class: the detail screen replaces this
        // activity via finish, the editor is reopened under JOURNEY_EDITOR so its result returns
        // here again, and other classes are ignored.
        when (data.component?.className) {

          JourneyDetailActivity::class.java.name -> {
            startActivity(data)
            finish()
          }

          EditJourneyActivity::class.java.name -> {
            startActivityForResult(data, JOURNEY_EDITOR)
          }
        }
      }

      JOURNEY_LIST -> {
        data ?: return
        // A gallery result is always launched as an editor request.
        startActivityForResult(data, JOURNEY_EDITOR)
      }

      JOURNEY_CREATE -> {
        data ?: return

        when (data.component?.className) {

          EditJourneyActivity::class.java.name -> {
            startActivityForResult(data, JOURNEY_EDITOR)
          }

          JourneyGalleryActivity::class.java.name -> {
            // openGallery reuses the returned intent and tags it JOURNEY_LIST, so its result lands
            // in the branch above.
            openGallery(data)
          }
        }
      }
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?) =
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish()
      true
    } else {
      super.onKeyDown(keyCode, event)
    }

  fun openGallery(intent: Intent? = null) {
    // Without an intent a plain gallery launch is built; either way the result arrives as
    // JOURNEY_LIST.
    startActivityForResult(
      intent ?: Intent(this, JourneyGalleryActivity::class.java), JOURNEY_LIST)
  }

  inner class JourneyFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
      // Events for any fragment other than the current entry fragment are ignored.
      if (f != getEntryFragment(this@JourneyActivity)) {
        return
      }

      super.onFragmentViewCreated(fm, f, v, savedInstanceState)

      if (f is JourneyEntryFragment) {
        bindCreateButton(this@JourneyActivity)
      }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
      if (f != getEntryFragment(this@JourneyActivity)) {
        return
      }

      if (f is JourneyEntryFragment) {
        // The click subscription is released before the view goes away, since it holds the
        // fragment's button.
        unbindCreateButton(this@JourneyActivity)
      }

      super.onFragmentViewDestroyed(fm, f)
    }
  }
}
