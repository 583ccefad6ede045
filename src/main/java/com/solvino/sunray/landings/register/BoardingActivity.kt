/*
 * Runs a two-page registration flow, first BasicInfoFragment and then MoreInfoFragment, swapped in
 * one container and driven by BoardingViewModel. The activity observes the view model's
 * button-visibility LiveData and its boardingState events, and maps each state to a waiting
 * dialog, an error dialog, the image picker or navigation. toNextPage and handleOnBackPressed
 * choose their action by asking which of the two tagged fragments is visible, so both pages must
 * be committed with their TAG. Each exit, to LoginActivity, SplashActivity or
 * PreAuthRoutingActivity, finishes this activity.
 */
package com.solvino.sunray.landings.register

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityBoardingBinding
import com.solvino.sunray.landings.ImageSelectionDialogFragment
import com.solvino.sunray.landings.login.LoginActivity
import com.solvino.sunray.landings.splash.SplashActivity
import com.solvino.sunray.main.PreAuthRoutingActivity
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.PermissionUtil
import com.solvino.sunray.utils.extension.setOnClick
import com.solvino.sunray.utils.extension.showIf
import com.solvino.sunray.utils.permission.PermissionContracts
import timber.log.Timber

class BoardingActivity : BaseActivity<ActivityBoardingBinding>() {

    override val viewModel: BoardingViewModel by viewModels()
    
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; the callback receives a map of each requested
     * permission to whether it was granted.
     */
    private val requestAllPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val denied = permissions.values.any { !it }
        if (denied) {
            Toast.makeText(
                this,
                R.string.string_please_grant_all_necessary_permissions,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getLayout(): ActivityBoardingBinding {
        return ActivityBoardingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("BoardingActivity, onCreate")
        // Observers are attached with this activity as lifecycle owner, so LiveData delivers to
        // them only while it is at least started and drops them on destroy.
        super.onCreate(savedInstanceState)
        observeLiveData()
        initUI()
    }

    override fun onBackPressed() {
        Timber.d("BoardingActivity, onBackPressed")
        // Every back press goes through the fragment-aware handler; the platform default runs only
        // in its fallback branch.
        handleOnBackPressed()
    }

    private fun observeLiveData() {
        Timber.d("BoardingActivity, observeLiveData")
        viewModel.apply {
            showCloseButton.observe(this@BoardingActivity) {
                binding.closeButton.showIf(it)
            }
            showSkipButton.observe(this@BoardingActivity) {
                binding.skip.showIf(it)
            }
            boardingState.observe(
                this@BoardingActivity,
                EventObserver { state ->
                    Timber.d("BoardingActivity, observeLiveData, boardingState, state:$state")
                    // Each state sealed by the view model gets its own branch; states that end a
                    // network call always hide the waiting dialog before showing a result or
                    // moving on.
                    when (state) {
                        is BoardingViewModel.BoardingState.SwitchToLoginPage -> {
                            toLoginActivity()
                        }
                        is BoardingViewModel.BoardingState.Finished -> {
                            backToSplashActivity()
                        }
                        is BoardingViewModel.BoardingState.RegisterStart -> {
                            showWaitingDialog()
                        }
                        is BoardingViewModel.BoardingState.RegisterSuccess -> {
                            hideWaitingDialog()
                            // Moves forward from whichever page is visible, so the same success
                            // state advances BasicInfo to MoreInfo or MoreInfo to routing.
                            toNextPage()
                        }
                        is BoardingViewModel.BoardingState.RegisterFailed -> {
                            hideWaitingDialog()

                            // With a null throwable only the waiting dialog is hidden and nothing
                            // is shown; otherwise the text falls back from localizedMessage to
                            // message to an empty string.
                            state.throwable?.run {
                                showMessageDialog(
                                    getString(R.string.title_error),
                                    localizedMessage ?: message.orEmpty()
                                )
                            }
                        }
                        is BoardingViewModel.BoardingState.UserAlreadyExist -> {
                            hideWaitingDialog()
                            showMessageDialog(
                                getString(R.string.title_register_user_exist, state.displayName),
                                getString(R.string.text_register_user_exist)
                            )
                        }
                        is BoardingViewModel.BoardingState.NetworkError -> {
                            hideWaitingDialog()
                            showMessageDialog(
                                getString(R.string.title_error),
                                getString(R.string.text_dialog_message)
                            )
                        }
                        is BoardingViewModel.BoardingState.PasswordFormatError -> {
                            hideWaitingDialog()
                            showMessageDialog(
                                getString(R.string.title_error),
                                getString(R.string.text_password_minimal_six_digits)
                            )
                        }
                        is BoardingViewModel.BoardingState.ShowImageSelector -> {
                            // The view model's callback is wrapped so both picked and captured
                            // images reach it.
                            showImageSelectionDialogFragment(state.onImageSelectedListener)
                        }
                        // Matched by equality rather than `is`, so these two states are single
                        // objects without data.
                        BoardingViewModel.BoardingState.SaveUserBasicInfoStart -> {
                            showWaitingDialog()
                        }
                        BoardingViewModel.BoardingState.SaveUserBasicInfoFinish -> {
                            hideWaitingDialog()
                            toNextPage()
                        }
                    }
                })
        }
    }

    private fun initUI() {
        Timber.d("BoardingActivity, initUI")
        binding.apply {
            skip.setOnClick {
                toNextPage()
            }
            closeButton.setOnClick {
                // The close button reuses the back-press path, so the same page rules apply to
                // both.
                onBackPressed()
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Any one missing group triggers the request, and it always asks for the whole
        // optionalPermissions list rather than only the missing group.
        if (!PermissionUtil.hasAlbumPermissions(this) ||
            !PermissionUtil.hasBluetoothPermissions(this) ||
            !PermissionUtil.hasPhoneContactSMSPermissions(this)
        ) {
            requestAllPermissions.launch(PermissionContracts.optionalPermissions)
        }

        // A recreated activity keeps the page restored by the fragment manager; only a fresh
        // start shows BasicInfoFragment.
        if (supportFragmentManager.findFragmentById(R.id.boardingChildContainer) == null) showBasicInfoInputView()
    }

    private fun showBasicInfoInputView() {
        Timber.d("BoardingActivity, showBasicInfoInputView")
        // replace removes the page in the container, so after this only BasicInfoFragment can be
        // found visible there.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.boardingChildContainer,
                BasicInfoFragment(),
                BasicInfoFragment.TAG
            )
            .commit()
    }

    private fun showMoreInfoInputView() {
        Timber.d("BoardingActivity, showMoreInfoInputView")
        // Replacing BasicInfoFragment without addToBackStack means back cannot restore it.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.boardingChildContainer,
                MoreInfoFragment(),
                MoreInfoFragment.TAG
            )
            .commit()
    }

    private fun showImageSelectionDialogFragment(onImageSelectedListener: (Uri) -> Unit) {
        Timber.d("BoardingActivity, showImageSelectionDialogFragment")
        val moreInfoFragment = ImageSelectionDialogFragment()
        moreInfoFragment.setOnImageSelectedListener(getOnImageSelectedListener(onImageSelectedListener))

        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, at the cost that the transaction may be lost if the activity is then recreated.
        supportFragmentManager.beginTransaction()
            .add(moreInfoFragment, "ImageSelectionDialogFragment")
            .commitAllowingStateLoss()
    }

    private fun backToSplashActivity() {
        Timber.d("BoardingActivity, backToSplashActivity")
        startActivity(
            Intent(
                this,
                SplashActivity::class.java
            )
        )
        // The transition must be set right after startActivity to apply to it; finish then drops
        // this activity from the task.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

    private fun toLoginActivity() {
        Timber.d("BoardingActivity, toLoginActivity")
        startActivity(
            Intent(
                this,
                LoginActivity::class.java
            )
        )
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

    private fun toPreAuthRoutingActivity() {
        // Unlike the other exits, no custom transition is applied here.
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this, true))
        finish()
    }

    private fun handleOnBackPressed() {
        Timber.d("BoardingActivity, handleOnBackPressed")
        // The result depends on fragment visibility at this moment, so a press during a page swap
        // may fall to the default branch.
        when (getCurrentVisibleFragment()) {
            is BasicInfoFragment -> {
                // Only asks the view model to end boarding; leaving happens when the Finished
                // state arrives and the observer returns to SplashActivity.
                viewModel.onBoardingFinished()
            }
            is MoreInfoFragment -> {
                // back to BasicInfoFragment not allowed
            }
            else -> super.onBackPressed()
        }
    }

    private fun toNextPage() {
        Timber.d("BoardingActivity, toNextPage")
        // With no visible page there is no branch, so the call does nothing; pressing skip on
        // MoreInfoFragment goes to routing.
        when (getCurrentVisibleFragment()) {
            is BasicInfoFragment -> {
                showMoreInfoInputView()
            }
            is MoreInfoFragment -> {
                toPreAuthRoutingActivity()
            }
        }
    }

    private fun getCurrentVisibleFragment() : Fragment? {
        Timber.d("BoardingActivity, getCurrentVisibleFragment")
        // BasicInfoFragment is checked first; isVisible is true only when the fragment is added,
        // not hidden and has an attached, visible view.
        var currentVisibleFragment =  supportFragmentManager.findFragmentByTag(BasicInfoFragment.TAG)
        if (currentVisibleFragment?.isVisible == true) return currentVisibleFragment

        currentVisibleFragment =  supportFragmentManager.findFragmentByTag(MoreInfoFragment.TAG)
        if (currentVisibleFragment?.isVisible == true) return currentVisibleFragment

        // Null when neither tagged fragment is visible, which both callers treat as the default or
        // no-op case.
        return null
    }

    private fun getOnImageSelectedListener(onImageSelectedListener: (Uri) -> Unit): ImageSelectionDialogFragment.OnImageSelectedListener {
        return object: ImageSelectionDialogFragment.OnImageSelectedListener {
            /**
             * Picked and captured images are treated the same and forwarded unchanged to the
             * single callback.
             */
            override fun onImagePicked(uriImage: Uri) {
                onImageSelectedListener(uriImage)
            }

            override fun onImageCaptured(uriImage: Uri) {
                onImageSelectedListener(uriImage)
            }
        }
    }

    companion object {
        const val REQ_SHOW_POLICY_PAGE = 16
        @JvmStatic
        fun getBoardingActivityIntent(context: Context): Intent {
            return Intent(context, BoardingActivity::class.java)
        }
    }
}
