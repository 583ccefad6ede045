/*
 * Shows a titled list of setting items passed in through the launch intent, in a RecyclerView
 * whose rows are drawn by type-specific binders. The items go from the intent extras into
 * BaseSettingsViewModel through its factory. Each value the view model's settings LiveData emits
 * then replaces the adapter's items, and every onResume asks for a reload. Two item decorations
 * space the setting groups, each driven by a section callback that marks where the group changes:
 * one for groups with a title, the other for groups without. A SharedPreferenceViewModel is
 * attached as a lifecycle observer between onCreate and onDestroy.
 */
package com.solvino.sunray.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityBaseSettingsBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.ui.settings.binder.SettingsHintBinder
import com.solvino.sunray.ui.settings.binder.SettingsLabelChipBinder
import com.solvino.sunray.ui.settings.binder.SettingsLabelIconBinder
import com.solvino.sunray.ui.settings.binder.SettingsLabelIndicatorBinder
import com.solvino.sunray.ui.settings.binder.SettingsLabelSwitchBinder
import com.solvino.sunray.ui.settings.binder.SettingsLabelTextBinder
import com.solvino.sunray.ui.settings.binder.SettingsRecyclerBinder
import com.solvino.sunray.ui.settings.factory.group.SettingGroupFactory
import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.ui.settings.model.base.HintSettings
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.base.RecyclerSettings
import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.SettingItem
import com.solvino.sunray.widgets.MainSettingsItemDecoration
import com.solvino.sunray.widgets.SettingsGroupTitleItemDecoration
import com.solvino.sunray.widgets.StickySectionItemDecoration
import me.drakeet.multitype.MultiTypeAdapter

open class BaseSettingsActivity : BaseActivity<ActivityBaseSettingsBinding>() {

    /**
     * Built in initMultiTypeAdapter and read by both section callbacks, which index its items list
     * by adapter position.
     */
    protected lateinit var multiTypeAdapter: MultiTypeAdapter

    /**
     * Created in initViewModel with the items from the intent; its settings become the adapter's
     * items.
     */
    public override lateinit var viewModel: BaseSettingsViewModel
    /**
     * Added as a lifecycle observer in onCreate and removed in onDestroy, so it receives this
     * activity's lifecycle events.
     */
    private lateinit var sharedPreferenceViewModel: SharedPreferenceViewModel

    companion object {

        private const val KEY_TITLE_RES = "KEY_TITLE_RES"
        private const val KEY_SETTING_ITEMS = "KEY_SETTING_ITEMS"

        /**
         * Builds the launch intent for this screen. The items are copied into an ArrayList because
         * the bundle stores parcelable lists only as ArrayList. The title defaults to the generic
         * settings title.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            titleRes: Int = R.string.title_settings,
            settingItems: Collection<SettingItem>,
        ): Intent {
            val intent = Intent(context, BaseSettingsActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(KEY_TITLE_RES, titleRes)
            bundle.putParcelableArrayList(KEY_SETTING_ITEMS, ArrayList(settingItems))
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Order matters because these fields are lateinit. The adapter must exist before
     * initRecyclerView attaches it. The view models must exist before observeLiveData and
     * addObserver use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initViewModel()
        initMultiTypeAdapter()
        initRecyclerView()
        observeLiveData()
        lifecycle.addObserver(sharedPreferenceViewModel)
    }

    override fun onDestroy() {
        // Pairs with the addObserver call in onCreate and detaches before the activity is torn
        // down.
        lifecycle.removeObserver(sharedPreferenceViewModel)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, so changes made on another
        // screen show up here.
        viewModel.requestReloadSettings()
    }

    override fun getLayout(): ActivityBaseSettingsBinding {
        return ActivityBaseSettingsBinding.inflate(layoutInflater)
    }

    private fun initViewModel() {
        val settingItems = getSettingItems()
        // The factory carries the items read from the intent into the view model.
        viewModel = this.getViewModel(
            this,
            BaseSettingsViewModel::class.java,
            BaseSettingsViewModel.BaseSettingViewModelFactory(settingItems)
        )
        sharedPreferenceViewModel = this.getViewModel(this, SharedPreferenceViewModel::class.java)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowHomeEnabled(true)
            // The built-in title is hidden; the title text is set on tvBarTitle below instead.
            actionBar.setDisplayShowTitleEnabled(false)
        }
        with(binding.appBar.toolbar) {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener { onBackPressed() }
        }
        binding.appBar.tvBarTitle.setText(getTitleRes())
    }

    private fun initRecyclerView() {
        binding.rvSettings.adapter = multiTypeAdapter
        binding.rvSettings.setHasFixedSize(true)
        binding.rvSettings.layoutManager = LinearLayoutManager(this)
        // The two decorations use complementary callbacks. This one uses the titled-group callback
        // with the title margin, and the next uses the untitled-group callback with the main
        // spacing. A group start is therefore matched by only one of them.
        val dropDecoration = SettingsGroupTitleItemDecoration(
            getResources()
                .getDimensionPixelSize(R.dimen.settings_textview_margin_height),
            false, settingsGroupTitleSectionCallback
        )
        val mainDecoration = MainSettingsItemDecoration(
            getResources()
                .getDimensionPixelSize(R.dimen.item_decoration_main_settings),
            false, settingsGroupWithNoTitleSectionCallback
        )

        binding.rvSettings.addItemDecoration(dropDecoration)
        binding.rvSettings.addItemDecoration(mainDecoration)
    }

    private fun initMultiTypeAdapter() {
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(IconSettings::class.java, SettingsLabelIconBinder())
        // register needs a class whose type argument matches the binder's, so the raw ChipSettings
        // class is cast to ChipSettings<Any>.
        @Suppress("UNCHECKED_CAST")
        multiTypeAdapter.register(ChipSettings::class.java as Class<ChipSettings<Any>>, SettingsLabelChipBinder())
        multiTypeAdapter.register(SwitchSettings::class.java, SettingsLabelSwitchBinder())
        multiTypeAdapter.register(
            IndicatorSettings::class.java, SettingsLabelIndicatorBinder()
        )
        multiTypeAdapter.register(HintSettings::class.java, SettingsHintBinder())
        multiTypeAdapter.register(TextSettings::class.java, SettingsLabelTextBinder())
        multiTypeAdapter.register(RecyclerSettings::class.java, SettingsRecyclerBinder())
    }

    private fun observeLiveData() {
        viewModel.settings
            .observe(this) { items: List<Any> ->
                multiTypeAdapter.items = items
                // The whole list is replaced, so every row is rebound on each emission, including
                // the reload from onResume.
                multiTypeAdapter.notifyDataSetChanged()
            }
    }

    @StringRes
    private fun getTitleRes(): Int {
        // Falls back to the default title when the intent carries no extras.
        return getIntent()?.extras?.getInt(KEY_TITLE_RES)
            ?: R.string.title_settings
    }

    private fun getSettingItems(): List<SettingItem> {
        // With no extras or no stored list, the screen starts with no items.
        return getIntent()?.extras?.getParcelableArrayList(KEY_SETTING_ITEMS)
            ?: emptyList()
    }

    // A section starts where the setting group changes and the new group has a title.
    private val settingsGroupTitleSectionCallback: StickySectionItemDecoration.SectionCallback =
        object : StickySectionItemDecoration.SectionCallback {
            // Position 0 starts a section if its group has a title. Each later position is
            // compared with the item just above it. For example, with groups A, A, B where B is
            // titled, this returns true only at position 2. A row that is not BaseSettings on
            // either side gives false.
            override fun isSection(position: Int): Boolean {
                val item = multiTypeAdapter.items[position]
                return when (position) {
                    0 -> {
                        item is BaseSettings && SettingGroupFactory(
                            item.settingGroup
                        ).isSettingGroupTitleExist()
                    }
                    in 1 until multiTypeAdapter.items.size -> {
                        // beforeItem holds the item at this position and afterItem the one above
                        // it.
                        val beforeItem = multiTypeAdapter.items[position]
                        val afterItem = multiTypeAdapter.items[position - 1]
                        if (beforeItem is BaseSettings && afterItem is BaseSettings) {
                            beforeItem.settingGroup != (afterItem as BaseSettings)
                                .settingGroup
                                    && SettingGroupFactory(
                                beforeItem.settingGroup
                            ).isSettingGroupTitleExist()
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }

            override fun getItemId(position: Int): String? {
                // No id is given for any position.
                return null
            }

            override fun getItem(position: Int): Any? {
                val item = multiTypeAdapter.items[position]
                // Returns the row's setting group, or null for rows that are not BaseSettings.
                return if (item is BaseSettings) item.settingGroup else null
            }
        }

    // A section starts where the setting group changes and the new group has no title.
    private val settingsGroupWithNoTitleSectionCallback: StickySectionItemDecoration.SectionCallback =
        object : StickySectionItemDecoration.SectionCallback {
            // Same test as the titled callback, with the title check negated, so at most one of
            // the two callbacks returns true for a position. For example, with groups A, B where B
            // has no title, this returns true at position 1.
            override fun isSection(position: Int): Boolean {
                val item = multiTypeAdapter.items[position]
                return when (position) {
                    0 -> {
                        item is BaseSettings && !SettingGroupFactory(
                            item.settingGroup
                        ).isSettingGroupTitleExist()
                    }
                    in 1 until multiTypeAdapter.items.size -> {
                        val beforeItem = multiTypeAdapter.items[position]
                        val afterItem = multiTypeAdapter.items[position - 1]
                        // Both neighbours must be BaseSettings to compare groups; any other row
                        // type never starts an untitled section here.
                        if (beforeItem is BaseSettings && afterItem is BaseSettings) {
                            beforeItem.settingGroup != (afterItem as BaseSettings)
                                .settingGroup
                                    && !SettingGroupFactory(
                                beforeItem.settingGroup
                            ).isSettingGroupTitleExist()
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }

            override fun getItemId(position: Int): String? {
                return null
            }

            override fun getItem(position: Int): Any? {
                val item = multiTypeAdapter.items[position]
                // Same as the titled callback: the row's setting group, or null for other rows.
                return if (item is BaseSettings) item.settingGroup else null
            }
        }
}
