/*
 * Gives screens shared lifecycle behaviour: it logs a screen-view analytics event on creation,
 * inflates the subclass's layout, hides the keyboard on pause and clears Rx subscriptions on
 * destroy. Dialog helpers delegate to a GeneralUICommandsImpl that is created in onViewCreated, so
 * they work only once the view exists. ViewModel helpers and activity-result wrappers let
 * subclasses get state holders and launchers with less boilerplate.
 */
package com.solvino.sunray.mvvm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.solvino.sunray.ui.GeneralUICommandsImpl
import com.solvino.sunray.utils.AnalyticsUtil
import com.solvino.sunray.utils.ImeUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {

    /**
     * Layout resource id inflated by onCreateView; subclasses that build their own view can ignore
     * it.
     */
    abstract fun getLayout(): Int

    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Set in onViewCreated, so the dialog methods below must not run earlier, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var generalUICommands: GeneralUICommandsImpl

    /**
     * The cast throws if the fragment is detached (activity is null) or is hosted by an activity
     * of another type.
     */
    val baseActivity: BaseActivity<*> get() = activity as BaseActivity<*>

    val supportActionBar: ActionBar? get() = baseActivity.supportActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the runtime subclass name, so each concrete screen reports under its own class
        // name.
        AnalyticsUtil.screenViewEvent(javaClass.simpleName)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        generalUICommands = GeneralUICommandsImpl()

    }

    override fun onPause() {
        activity?.let {
            // Skipped when detached, since hiding the keyboard needs the activity.
            ImeUtils.hideKeyboard(it)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Clears rather than disposes the container, so it stays usable if this instance adds
        // subscriptions again.
        clearDisposables()
        super.onDestroy()
    }

    /**
     * Scopes the ViewModel to this fragment, so the same instance comes back for the same class
     * until the fragment is finally destroyed.
     */
    protected fun <T : BaseViewModel> getViewModel(
        modelClass: Class<T>, viewModelFactory: ViewModelProvider.Factory = BaseViewModel.ViewModelFactory()
    ): T = getViewModel(this, modelClass, viewModelFactory)

    /**
     * Scoping to the activity lets several fragments of that activity share one instance per
     * class.
     */
    protected fun <T : BaseViewModel> getViewModel(
        activity: FragmentActivity, modelClass: Class<T>, viewModelFactory: ViewModelProvider.Factory = BaseViewModel.ViewModelFactory()
    ): T = ViewModelProviders.of(activity, viewModelFactory).get(modelClass)

    protected fun <T : BaseViewModel> getViewModel(
        fragment: Fragment, modelClass: Class<T>, viewModelFactory: ViewModelProvider.Factory = BaseViewModel.ViewModelFactory()
    ): T = ViewModelProviders.of(fragment, viewModelFactory).get(modelClass)

    protected fun addToDisposables(vararg disposables: Disposable) {
        // Created lazily on first use, so fragments that never subscribe allocate nothing.
        if (!isCompositeDisposableInitialized()) {
            compositeDisposable = CompositeDisposable()
        }
        disposables.forEach {
            compositeDisposable.add(it)
        }
    }

    protected fun clearDisposables() {
        if (isCompositeDisposableInitialized()) {
            compositeDisposable.clear()
        }
    }

    fun showWaitingDialog() {
        context?.let {
            generalUICommands.showWaitingDialog(it)
        }
    }

    fun hideWaitingDialog() {
        generalUICommands.hideWaitingDialog()
    }

    protected fun showReportDialog(
        listener: (String) -> Unit
    ) {
        context?.let {
            generalUICommands.showReportDialog(
                it, listener
            )
        }
    }

    protected fun hideReportDialog() {
        generalUICommands.hideReportDialog()
    }

    protected fun showMessageDialog(
        title: String,
        message: String,
        dismissTask: (() -> Unit)? = null
    ) {
        // A null dismissTask stays null instead of being wrapped, so the dialog gets no dismiss
        // callback.
        context?.let {
            val finishTask = if (dismissTask == null) {
                null
            } else {
                Runnable {
                    dismissTask()
                }
            }
            generalUICommands.showMessageDialog(it, title, message, finishTask)
        }
    }

    protected fun hideMessageDialog() {
        generalUICommands.hideMessageDialog()
    }

    private fun isCompositeDisposableInitialized(): Boolean = ::compositeDisposable.isInitialized

    companion object {
        /**
         * Runs the given factory and returns its result unchanged; the reified type only fixes T
         * at the call site.
         */
        inline fun <reified T : BaseFragment> create(f: () -> T): T = f()
    }

    protected fun observeProgressDialog(
        viewModel: BaseViewModel,
        listener: ((eventId: Int, arg: Bundle?) -> Unit)?
    ) {
        viewModel.observeProgressDialogArgs(this, listener)
    }

    // Kotlin extension functions:
    /**
     * registerForActivityResult generic.
     */
    protected fun <I, O> Fragment.getActivityResultLauncher(
        contract: ActivityResultContract<I, O>,
        onActivityResult: (O) -> Unit
    ): ActivityResultLauncher<I> = registerForActivityResult(contract) { result ->
        onActivityResult(result)
    }

    /**
     * registerForActivityResult, StartActivityForResult.
     */
    protected fun Fragment.startActivityForResult(
        onActivityResult: (ActivityResult) -> Unit
    ): ActivityResultLauncher<Intent> {
        // Like each wrapper here, this must be registered while the fragment is being created, as
        // a field initializer or in onCreate, because AndroidX rejects later registration.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(result)
        }
    }

    /**
     * registerForActivityResult, RequestMultiplePermissions.
     */
    protected fun Fragment.requestPermissions(onRequestPermissionsResult: (Map<String, Boolean>) -> Unit):
        ActivityResultLauncher<Array<String>> {
        // The result map has one entry per requested permission, true when it was granted.
        return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onRequestPermissionsResult(results)
        }
    }

    /**
     * registerForActivityResult, RequestPermission.
     */
    protected fun Fragment.requestPermission(
        onRequestPermissionsResult: (Boolean) -> Unit
    ): ActivityResultLauncher<String> {
        return registerForActivityResult(ActivityResultContracts.RequestPermission()) { results ->
            onRequestPermissionsResult(results)
        }
    }
}
