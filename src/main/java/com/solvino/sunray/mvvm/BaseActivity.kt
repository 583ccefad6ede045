/*
 * Base activity for screens built on view binding. In onCreate it takes the binding from the
 * subclass's getLayout, sets its root as the content, creates the dialog helper, colours the
 * navigation bar and logs a screen view. Rx subscriptions passed to addToDisposables go into a
 * composite that is created on first use and cleared in onDestroy. The dialog methods delegate to
 * GeneralUICommandsImpl, which is a lateinit field, so calling them before onCreate throws. View
 * models come from ViewModelProviders with BaseViewModel's factory by default, and the result
 * helpers wrap registerForActivityResult, which AndroidX requires to be called before the activity
 * is started.
 */
package com.solvino.sunray.mvvm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.solvino.sunray.R
import com.solvino.sunray.ui.GeneralUICommandsImpl
import com.solvino.sunray.utils.AnalyticsUtil
import com.solvino.sunray.utils.ImeUtils
import com.solvino.sunray.utils.applySunrayNavigationBarColor
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity<B: ViewBinding>: AppCompatActivity(){
    lateinit var binding: B
    private lateinit var generalUICommands: GeneralUICommandsImpl
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Lazy, so the provider is only asked on first access, after onCreate has attached the
     * activity; subclasses override it with their own view model type.
     */
    protected open val viewModel: BaseViewModel by lazy { getViewModel(BaseViewModel::class.java) }

    abstract fun getLayout(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first, so binding is set before anything reads it; reading the lateinit binding
        // earlier throws.
        setContentView()
        // Must exist before any show or hide dialog call.
        generalUICommands = GeneralUICommandsImpl()
        // set the navigation bar color
        applySunrayNavigationBarColor()
        // Logs the runtime subclass name, so a subclass called LoginActivity reports
        // "LoginActivity", not BaseActivity.
        AnalyticsUtil.screenViewEvent(javaClass.simpleName)
    }

    override fun onBackPressed() {
        // Hides the keyboard before super, which may finish the activity.
        ImeUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onPause() {
        ImeUtils.hideKeyboard(this)
        super.onPause()
    }

    override fun onDestroy() {
        // clear disposes every added subscription but leaves the composite usable.
        clearDisposables()
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            // Wraps the context with ViewPump so view inflation in this activity goes through its
            // interceptors.
            super.attachBaseContext(ViewPumpContextWrapper.wrap(it))
        }
    }

    /**
     * Open so subclasses can change how content is set, but an override must still assign binding.
     */
    protected open fun setContentView(){
        binding = getLayout()
        setContentView(binding.root)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : BaseViewModel> getViewModel(
        modelClass: Class<T>,
        viewModelFactory: ViewModelProvider.Factory = BaseViewModel.ViewModelFactory()
    ): T {
        // Uses this activity as the owner, so the view model is scoped to the activity and
        // survives configuration changes.
        return getViewModel(this, modelClass, viewModelFactory)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : BaseViewModel> getViewModel(
        activity: FragmentActivity,
        modelClass: Class<T>,
        viewModelFactory: ViewModelProvider.Factory = BaseViewModel.ViewModelFactory()
    ): T {
        // For the same owner and class, the provider returns the existing instance; the factory is
        // used only when none exists yet.
        return ViewModelProviders.of(activity, viewModelFactory).get(modelClass)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : BaseViewModel> getViewModel(
        fragment: Fragment,
        modelClass: Class<T>,
        viewModelFactory: ViewModelProvider.Factory = BaseViewModel.ViewModelFactory()
    ): T {
        // Scopes the view model to the fragment rather than to this activity.
        return ViewModelProviders.of(fragment, viewModelFactory).get(modelClass)
    }


    protected fun addToDisposables(vararg disposables: Disposable) {
        // Created on first use, so screens that never subscribe never allocate a composite.
        if (!isCompositeDisposableInitialized()) {
            compositeDisposable = CompositeDisposable()
        }
        disposables.forEach {
            compositeDisposable.add(it)
        }
    }

    /**
     * Does nothing if addToDisposables was never called.
     */
    protected fun clearDisposables() {
        if (isCompositeDisposableInitialized()){
            compositeDisposable.clear()
        }
    }

    fun showWaitingDialog() = generalUICommands.showWaitingDialog(this)

    fun hideWaitingDialog() = generalUICommands.hideWaitingDialog()

    protected fun showReportDialog(listener: (String) -> Unit) {
        generalUICommands.showReportDialog(this, listener)
    }

    protected fun hideReportDialog() = generalUICommands.hideReportDialog()

    protected fun showMessageDialog(title: String, message: String, dismissTask: (() -> Unit)? = null) {
        // Wraps the Kotlin lambda in a Runnable; a null dismissTask stays null.
        generalUICommands.showMessageDialog(this, title, message, dismissTask?.let{Runnable(it)})
    }

    protected fun hideMessageDialog() = generalUICommands.hideMessageDialog()

    protected fun showNoInternetDialog(dismissTask: (() -> Unit)? = null) {
        showMessageDialog(
            getString(R.string.text_no_internet_connection),
            getString(R.string.ota_no_network_connection),
            dismissTask
        )
    }

    /**
     * The lateinit isInitialized check is what allows both the lazy creation and the guarded
     * clear.
     */
    private fun isCompositeDisposableInitialized(): Boolean = this::compositeDisposable.isInitialized

    protected fun observeWaitingDialogResult(viewModel: BaseViewModel, listener: (Int, Bundle?) -> Unit) {
        viewModel.observeProgressDialogArgs(this, listener)
    }

    // Helpers based on the Activity Result API

    /**
     * get ActivityResultLauncher with this method
     *
     * @param contract ActivityResultContract
     * @param onActivityResult Function
     * @return ActivityResultLauncher<I>
     */
    protected fun <I, O> FragmentActivity.getActivityResultLauncher(contract: ActivityResultContract<I, O>, onActivityResult: (O) -> Unit): ActivityResultLauncher<I> {
        // Registration must happen before the activity reaches STARTED, for example in a property
        // initializer or onCreate.
        return registerForActivityResult(contract, ActivityResultCallback { onActivityResult(it) })
    }

    /**
     * start another activity for result
     *
     * @param onActivityResult Function
     * @return ActivityResultLauncher<Intent>
     */
    protected fun FragmentActivity.startActivityForResult(onActivityResult: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
            onActivityResult(it)
        })
    }

    /**
     * launch system permission dialog for the permissions that client need
     *
     * @param onRequestPermissionsResult Function
     * @return ActivityResultLauncher<Array<String>>
     */
    protected fun FragmentActivity.requestPermissions(onRequestPermissionsResult: (Map<String, @JvmSuppressWildcards Boolean>) -> Unit): ActivityResultLauncher<Array<String>> {
        // The callback map has permission names as keys and true for each permission that was
        // granted.
        return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityResultCallback {
            onRequestPermissionsResult(it)
        })
    }

    /**
     * launch system permission dialog for the permission that client need
     *
     * @param onRequestPermissionsResult Function
     * @return ActivityResultLauncher<String>
     */
    protected fun FragmentActivity.requestPermission(onRequestPermissionsResult: (Boolean) -> Unit): ActivityResultLauncher<String> {
        // The callback gets true only if the single requested permission was granted.
        return registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultCallback {
            onRequestPermissionsResult(it)
        })
    }
}
