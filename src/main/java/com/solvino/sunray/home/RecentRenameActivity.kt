/*
 * Screen where the user types a new name for an item and returns it to the caller as an activity
 * result. getIntent supplies the item index and a hint; the view model reads them through
 * resolveIntent and exposes the hint as LiveData. Confirming returns RESULT_OK with the typed name
 * and the index, while the toolbar back icon returns RESULT_CANCELED.
 */
package com.solvino.sunray.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityRecentRenameBinding
import com.solvino.sunray.mvvm.BaseActivity

class RecentRenameActivity : BaseActivity<ActivityRecentRenameBinding>() {

    /**
     * lateinit: any access to viewModel before initViewModel runs throws, so initViewModel must
     * stay first in onCreate.
     */
    private lateinit var recentRenameViewModel: RecentRenameViewModel
    override val viewModel: RecentRenameViewModel
        get() = recentRenameViewModel

    fun setViewModel(viewModel: RecentRenameViewModel) {
        recentRenameViewModel = viewModel
    }

    override fun getLayout(): ActivityRecentRenameBinding =
        ActivityRecentRenameBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar, UI and observers all read binding or viewModel, so the view model has to be
        // created and given the intent before them.
        initViewModel()
        initToolbar()
        initUI()
        observeLiveData()
    }

    private fun initViewModel() {
        setViewModel(getViewModel(this, RecentRenameViewModel::class.java).apply {
            resolveIntent(intent)
        })
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        setTitleBar()
    }

    private fun setTitleBar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener {
                // Sets the cancel result explicitly before leaving.
                setResult(RESULT_CANCELED)
                onBackPressed()
            }
        }
    }

    private fun initUI() {
        // The confirm button is enabled only while the field is non-empty; textChanges emits the
        // current text on subscription, so an initially empty field starts with it disabled.
        val renameAction = RxTextView.textChanges(binding.editRename).subscribe { name ->
            binding.btnRight?.let {
                it.isEnabled = !TextUtils.isEmpty(name)
            }
        }

        val btnAction = RxView.clicks(binding.btnRight)
            .subscribe {
                val intent = Intent()
                val bundle = Bundle().apply {
                    putString(EXTRA_CHANGED_NAME, binding.editRename.text.toString())
                    // The index is echoed back only when the view model resolved one, so callers
                    // must handle its absence.
                    viewModel.index?.let {
                        putInt(EXTRA_SOURCEWRAPPER_INDEX, it)
                    }
                }
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                onBackPressed()
            }
        // Both subscriptions are handed to the base class's disposables so they do not outlive the
        // activity.
        addToDisposables(renameAction, btnAction)
    }

    private fun observeLiveData() {
        viewModel.hintName.observe(this) { name ->
            name?.let {
                // A null hint leaves the field's existing hint unchanged.
                binding.editRename.hint = it
            }
        }
    }

    companion object {
        const val EXTRA_SOURCEWRAPPER_INDEX = "extra_sourcewrapper_index"
        const val EXTRA_HINT_NAME = "extra_hint_name"
        const val EXTRA_CHANGED_NAME = "extra_changed_name"

        /**
         * Only builds the Intent; the caller must start it for a result to receive
         * EXTRA_CHANGED_NAME and EXTRA_SOURCEWRAPPER_INDEX.
         */
        @JvmStatic
        fun getIntent(context: Context, index: Int, hintName: String): Intent =
            Intent(context, RecentRenameActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putInt(EXTRA_SOURCEWRAPPER_INDEX, index)
                bundle.putString(EXTRA_HINT_NAME, hintName)
                putExtras(bundle)
            }
    }
}
