/*
 * Shows a one-screen picker built from a Selector passed in the launching Intent, with an optional
 * title resource. onCreate reads the Selector into a BaseSelectorViewModel through a factory. It
 * then binds a MultiTypeAdapter whose SelectorItem rows report picks back to that model, and
 * redraws the whole list whenever the model publishes new items. A SharedPreferenceViewModel is
 * attached to the activity lifecycle from onCreate until onDestroy.
 */
package com.solvino.sunray.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityBaseSettingsBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.ui.settings.binder.SelectorItemBinder
import com.solvino.sunray.ui.settings.model.decoration.selector.Selector
import com.solvino.sunray.ui.settings.model.selection.SelectorItem
import kotlin.jvm.JvmStatic
import me.drakeet.multitype.MultiTypeAdapter

open class BaseSelectorActivity : BaseActivity<ActivityBaseSettingsBinding>() {

    lateinit var multiTypeAdapter: MultiTypeAdapter

    private lateinit var sharedPreferenceViewModel: SharedPreferenceViewModel
    public override lateinit var viewModel: BaseSelectorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: both view models must exist before the LiveData observer and the
        // lifecycle observer use them.
        initToolbar()
        initViewModel()
        initMultiTypeAdapter()
        initRecyclerView()
        observeLiveData()
        lifecycle.addObserver(sharedPreferenceViewModel)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(sharedPreferenceViewModel)
        super.onDestroy()
    }

    override fun getLayout(): ActivityBaseSettingsBinding {
        return ActivityBaseSettingsBinding.inflate(layoutInflater)
    }


    private fun initViewModel() {
        // The factory is needed because the view model takes the Selector as a constructor
        // argument; a missing Selector extra throws here.
        viewModel = getViewModel(
            this,
            BaseSelectorViewModel::class.java,
            BaseSelectorViewModel.BaseSelectorViewModelFactory(selector)
        )
        sharedPreferenceViewModel = getViewModel(this, SharedPreferenceViewModel::class.java)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            // The action bar title is hidden; the title text goes into tvBarTitle instead.
            setDisplayShowTitleEnabled(false)
        }
        binding.appBar.toolbar.run {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener { onBackPressed() }
        }
        binding.appBar.tvBarTitle.text = titleString
    }

    private fun initRecyclerView() {
        binding.rvSettings.run {
            adapter = multiTypeAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@BaseSelectorActivity)
        }
    }

    /**
     * Open so subclasses can register other binders; the listener's argument is passed on to
     * viewModel.onItemSelected.
     */
    open fun initMultiTypeAdapter() {
        multiTypeAdapter = MultiTypeAdapter().apply {
            val selectorItemBinder =
                SelectorItemBinder()
                    .apply {
                        onItemSelectedListener = {
                            viewModel.onItemSelected(it)
                        }
                    }
            // A class literal cannot carry a type argument, so the raw SelectorItem class is cast
            // to match the binder.
            @Suppress("UNCHECKED_CAST")
            register(SelectorItem::class.java as Class<SelectorItem<Any>>, selectorItemBinder)
        }
    }
    private fun observeLiveData() {
        viewModel.selectorItems
            .observe(this, Observer {
                // The list is replaced as a whole, so every row is rebound on each change.
                multiTypeAdapter.items = it
                multiTypeAdapter.notifyDataSetChanged()
            })
    }

    private val titleString: String
        get() {
            intent?.extras?.let {
                // A missing key reads as 0, which fails the check and yields an empty title.
                val titleRes = it.getInt(KEY_TITLE_RES)
                if (titleRes > 0) return getString(titleRes)
            }
            return ""
        }

    private val selector: Selector<Any>
        get() {
            // The cast to Selector<Any> is unchecked; the real element type of the extra is not
            // verified.
            return intent?.extras?.getParcelable<Selector<Any>>(KEY_SELECTOR)
                ?: throw IllegalArgumentException("selector should be exist in BaseSelectorActivity")
        }

    companion object {
        const val KEY_TITLE_RES = "KEY_TITLE_RES"
        const val KEY_SELECTOR = "KEY_SELECTOR"

        /**
         * @param titleRes       Title of the settings page, optional.
         * @param selector model list
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            @StringRes titleRes: Int? = null,
            selector: Selector<*>
        ): Intent {
            // The Intent always targets BaseSelectorActivity itself; a null titleRes leaves the
            // key out, so the title stays empty.
            val intent = Intent(context, BaseSelectorActivity::class.java)
            val bundle = Bundle()
            titleRes?.let { bundle.putInt(KEY_TITLE_RES, it) }
            bundle.putParcelable(KEY_SELECTOR, selector)
            intent.putExtras(bundle)
            return intent
        }
    }
}
